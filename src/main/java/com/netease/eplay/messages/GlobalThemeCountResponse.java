/*
 * Reads a theme type and a theme count from a JSON reply; getType reports 508.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalThemeCountResponse extends Message2 {
    public static final int TYPE = 508;

    public int themeCount;
    public int themeType;

    public GlobalThemeCountResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            // Read first and optional (default 0), so it keeps its value even when a missing
            // ThemeCount leaves themeCount 0.
            themeType = res.optInt("ThemeType");
            themeCount = res.getInt("ThemeCount");
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
