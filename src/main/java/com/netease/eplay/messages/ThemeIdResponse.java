/*
 * Reads a reply code and, when it is 0, an integer ThemeID; getType reports 12.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeIdResponse extends Message2 {
    public static final int TYPE = 12;

    public int result;
    public int themeId;

    public ThemeIdResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            // Ret is required; malformed JSON or a missing Ret leaves result and themeId at 0.
            result = res.getInt("Ret");

            if (result == 0) {
                themeId = res.getInt("ThemeID");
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
