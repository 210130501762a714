/*
 * Reads the reply code from a JSON reply; getType reports 16.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponse extends Message2 {
    public static final int TYPE = 16;

    public int result = -1;
    public long id = -1;

    public ResultResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            // On malformed JSON or a missing Ret, result keeps its initial -1.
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
