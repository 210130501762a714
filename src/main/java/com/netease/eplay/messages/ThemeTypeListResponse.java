/*
 * Parses ThemeTypeInfo into PostType entries; getType reports 47.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.PostType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeTypeListResponse extends Message2 {
    public static final int TYPE = 47;

    public ArrayList themeTypes;

    public ThemeTypeListResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            JSONArray jsonTypes = res.getJSONArray("ThemeTypeInfo");

            ArrayList types = new ArrayList();
            for (int i = 0; i < jsonTypes.length(); i++) {
                JSONObject jsonType = jsonTypes.getJSONObject(i);
                PostType type = new PostType();
                // ID is text passed to Integer.parseInt, so "5" gives 5; non-numeric text throws
                // NumberFormatException, which the catch here does not handle.
                type.id = Integer.parseInt(jsonType.getString("ID"));
                type.name = jsonType.getString("Name");
                // Icon is optional and a missing one becomes an empty string, while a missing ID
                // or Name fails the list and leaves themeTypes null.
                type.icon = jsonType.optString("Icon");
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
