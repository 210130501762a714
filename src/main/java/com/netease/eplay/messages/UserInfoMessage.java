package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to EventRequest (48): the signed-in user's profile, with the keys at the top level.
 */
public class UserInfoMessage extends Message2 {
    public static final int TYPE = 48;

    /** Stays null if the JSON cannot be parsed. */
    public UserInfo userInfo;

    public UserInfoMessage(String json) {
        try {
            JSONObject res = new JSONObject(json);
            userInfo = UserInfo.parse(res);
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
