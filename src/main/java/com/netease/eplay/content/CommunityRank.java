package com.netease.eplay.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the community rank list: the level reached at score.
 */
public class CommunityRank {

    public int id;
    public String name = "";
    public int level;
    public int score;
    public String iconUrl = "";

    /** ID and Name are required; Level, Score and Icon are optional. */
    public static CommunityRank parse(JSONObject json) throws JSONException {
        CommunityRank rank = new CommunityRank();
        rank.id = json.getInt("ID");
        rank.name = json.getString("Name");
        rank.level = json.optInt("Level", 0);
        rank.score = json.optInt("Score", 0);
        rank.iconUrl = json.optString("Icon", "");
        return rank;
    }
}
