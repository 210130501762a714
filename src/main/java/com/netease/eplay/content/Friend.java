package com.netease.eplay.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry of the friend, request and recommendation lists.
 */
public class Friend {

    public int userId;
    public String nickname = "";
    public String avatarUrl = "";

    /** UID and Name are required; UserPhoto is optional. */
    public static Friend parse(JSONObject json) throws JSONException {
        Friend friend = new Friend();
        friend.userId = json.getInt("UID");
        friend.nickname = json.getString("Name");
        friend.avatarUrl = json.optString("UserPhoto", "");
        return friend;
    }
}
