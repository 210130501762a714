/*
 * Parses a Theme array into a list of GlobalPostContent; getType reports 503.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.GlobalPostContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalThemeListResponse extends Message2 {
    public static final int TYPE = 503;

    public ArrayList themes;

    public GlobalThemeListResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            JSONArray jsonThemes = res.getJSONArray("Theme");

            // The list goes into the field only after every entry has parsed, so a missing Theme
            // array or a failing entry leaves themes null, not partial. An empty array gives an
            // empty list.
            ArrayList themes = new ArrayList();
            for (int i = 0; i < jsonThemes.length(); i++) {
                JSONObject theme = jsonThemes.getJSONObject(i);
                themes.add(new GlobalPostContent(theme));
            }
            this.themes = themes;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
