package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to SearchFriendRequest (31). When Ret is 0 the found user's keys are at the top level.
 */
public class FriendSearchResult extends Message2 {
    public static final int TYPE = 31;

    /** Stays -1 if the JSON cannot be parsed or has no Ret. */
    public int result = -1;
    /** Parsed only when Ret is 0 and otherwise stays null. */
    public UserInfo user;

    public FriendSearchResult(String json) {
        try {
            JSONObject res = new JSONObject(json);
            result = res.getInt("Ret");
            if (result == 0) {
                user = UserInfo.parse(res);
            }
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
