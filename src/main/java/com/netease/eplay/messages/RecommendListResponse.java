package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.Friend;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to RecommendListRequest (29): the recommended users in "Recommend".
 */
public class RecommendListResponse extends Message2 {
    public static final int TYPE = 29;

    /** Friend entries. Stays null if the JSON or any entry cannot be parsed. */
    public ArrayList items;

    public RecommendListResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            JSONArray jsonItems = res.getJSONArray("Recommend");
            ArrayList items = new ArrayList();
            for (int i = 0; i < jsonItems.length(); i++) {
                items.add(Friend.parse(jsonItems.getJSONObject(i)));
            }
            this.items = items;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
