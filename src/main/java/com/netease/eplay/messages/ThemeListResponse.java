/*
 * Parses a theme list reply into themes, top themes flagged with isTop, and a count read from
 * BtqThemeDsp; getType reports 13. Each of the three parts has its own try, so one failing part
 * does not stop the others.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.PostContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListResponse extends Message2 {
    public static final int TYPE = 13;

    public ArrayList themes;
    public ArrayList topThemes;
    public int btqThemeNum;

    public ThemeListResponse(String json) {
        JSONObject res;
        try {
            // If the reply is not valid JSON, the stack trace is printed and the constructor
            // returns, leaving themes and topThemes null and btqThemeNum 0.
            res = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        try {
            JSONArray jsonThemes = res.getJSONArray("Theme");

            ArrayList themes = new ArrayList();
            for (int i = 0; i < jsonThemes.length(); i++) {
                JSONObject theme = jsonThemes.getJSONObject(i);
                themes.add(new PostContent(theme));
            }
            // Set only after every entry has parsed, so a missing or failing Theme array leaves
            // themes null.
            this.themes = themes;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }

        if (res.has("Top")) {
            try {
                JSONArray jsonTopThemes = res.getJSONArray("Top");

                ArrayList ts = new ArrayList();
                for (int i = 0; i < jsonTopThemes.length(); i++) {
                    JSONObject theme = jsonTopThemes.getJSONObject(i);
                    PostContent tp = new PostContent(theme);
                    // Only entries from Top get isTop set here.
                    tp.isTop = true;
                    ts.add(tp);
                }
                this.topThemes = ts;
            } catch (JSONException e) {
                EplayLog.logError(e);
            }
        } else {
            // An absent Top gives an empty list, but a Top that is present and malformed leaves
            // topThemes null.
            this.topThemes = new ArrayList();
        }

        if (res.has("BtqThemeDsp")) {
            try {
                JSONObject btqThemeDsp = res.getJSONObject("BtqThemeDsp");
                this.btqThemeNum = btqThemeDsp.getInt("BtqThemeNum");
            } catch (JSONException e) {
                EplayLog.logError(e);
            }
        } else {
            // An absent BtqThemeDsp gives 0; one without an integer BtqThemeNum also leaves 0.
            this.btqThemeNum = 0;
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
