package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.PostContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to PageRequest (33): a page of refined posts in "Theme", as in ThemeListResponse.
 */
public class BtqPostListMessage extends Message2 {
    public static final int TYPE = 33;

    /** PostContent entries. Stays null if the JSON or any entry cannot be parsed. */
    public ArrayList postList;

    public BtqPostListMessage(String json) {
        try {
            JSONObject res = new JSONObject(json);
            JSONArray jsonThemes = res.getJSONArray("Theme");
            ArrayList postList = new ArrayList();
            for (int i = 0; i < jsonThemes.length(); i++) {
                postList.add(new PostContent(jsonThemes.getJSONObject(i)));
            }
            this.postList = postList;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
