package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.CommunityRank;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to RankRequest (45): the community ranks in "Rank".
 */
public class RankListResponse extends Message2 {
    public static final int TYPE = 45;

    /** CommunityRank entries. Stays null if the JSON or any entry cannot be parsed. */
    public ArrayList ranks;

    public RankListResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            JSONArray jsonRanks = res.getJSONArray("Rank");
            ArrayList ranks = new ArrayList();
            for (int i = 0; i < jsonRanks.length(); i++) {
                ranks.add(CommunityRank.parse(jsonRanks.getJSONObject(i)));
            }
            this.ranks = ranks;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
