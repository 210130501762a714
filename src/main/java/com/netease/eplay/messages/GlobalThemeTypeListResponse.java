/*
 * Parses the ThemeTypeInfo array into PostType entries with id, name and icon; getType reports
 * 506.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.PostType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalThemeTypeListResponse extends Message2 {
    public static final int TYPE = 506;

    public ArrayList themeTypes;

    public GlobalThemeTypeListResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            JSONArray jsonTypes = res.getJSONArray("ThemeTypeInfo");

            ArrayList types = new ArrayList();
            for (int i = 0; i < jsonTypes.length(); i++) {
                JSONObject jsonType = jsonTypes.getJSONObject(i);
                PostType type = new PostType();
                // ID arrives as text and goes through Integer.parseInt, so "12" gives 12; text
                // that is not a number throws NumberFormatException, which the JSONException catch
                // does not handle.
                type.id = Integer.parseInt(jsonType.getString("ID"));
                type.name = jsonType.getString("Name");
                // Icon is required here, so one entry without it leaves themeTypes null.
                type.icon = jsonType.getString("Icon");
                types.add(type);
            }

            themeTypes = types;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
