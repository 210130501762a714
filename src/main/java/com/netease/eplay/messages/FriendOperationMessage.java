package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to AcceptFriendRequest (23). userId is the user whose invite was handled.
 */
public class FriendOperationMessage extends Message2 {
    public static final int TYPE = 23;

    /** Stays -1 if the JSON cannot be parsed or has no Ret. */
    public int result = -1;
    public int userId;

    public FriendOperationMessage(String json) {
        try {
            JSONObject res = new JSONObject(json);
            result = res.getInt("Ret");
            userId = res.optInt("UID", 0);
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
