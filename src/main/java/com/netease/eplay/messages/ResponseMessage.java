package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to UpdateProfileRequest (11). status 0 means the profile was changed.
 */
public class ResponseMessage extends Message2 {
    public static final int TYPE = 11;

    /** Stays -1 if the JSON cannot be parsed or has no Ret. */
    public int status = -1;

    public ResponseMessage(String json) {
        try {
            JSONObject res = new JSONObject(json);
            status = res.getInt("Ret");
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
