/*
 * Reads a type value and a count from a JSON reply; getType reports 101, which is separate from
 * the parsed type field.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicInfoNumResponse extends Message2 {

    public static final int TYPE = 101;

    public int type;

    public int dynamicInfoNum;

    public DynamicInfoNumResponse(String json) {

        try {
            JSONObject res = new JSONObject(json);
            // Both keys are optional and default to 0, so the catch runs only on malformed JSON.
            type = res.optInt("Type", 0);
            dynamicInfoNum = res.optInt("DynamicInfoNum", 0);
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
