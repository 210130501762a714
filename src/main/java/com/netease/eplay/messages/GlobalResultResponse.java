/*
 * Reads only the reply code from a JSON reply; getType reports 505.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalResultResponse extends Message2 {
    public static final int TYPE = 505;

    /**
     * Stays -1 when the JSON is malformed or has no integer Ret, since the catch does not touch
     * it.
     */
    public int result = -1;

    public GlobalResultResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            result = res.getInt("Ret");
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
