/*
 * Reads a reply code and, when it is 0, an ID; getType reports 14.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class IdResponse extends Message2 {
    public static final int TYPE = 14;

    public int result;
    public long id;

    public IdResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            // Ret is required; if it is missing or the JSON fails, result and id keep their
            // initial 0.
            result = res.getInt("Ret");

            if (result == 0) {
                id = res.getLong("ID");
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
