package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.Friend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pushed by the server (22) with a new friend, whose keys are at the top level.
 */
public class FriendNotice extends Message2 {
    public static final int TYPE = 22;

    /** Stays null if the JSON cannot be parsed. */
    public Friend friend;

    public FriendNotice(String json) {
        try {
            JSONObject res = new JSONObject(json);
            friend = Friend.parse(res);
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
