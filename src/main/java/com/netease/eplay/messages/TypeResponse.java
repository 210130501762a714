/*
 * Reads a required Type value from a JSON reply; getType reports 100, not the parsed value.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeResponse extends Message2 {
    public static final int TYPE = 100;

    public TypeResponse(String json) {

        try {
            JSONObject res = new JSONObject(json);
            // A missing Type or malformed JSON leaves type at 0.
            type = res.getInt("Type");

        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    public int type;

    @Override
    public int getType() {
        return TYPE;
    }
}
