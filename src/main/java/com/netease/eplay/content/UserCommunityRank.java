package com.netease.eplay.content;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

/**
 * A user's standing in the community rank list (see CommunityRank).
 */
public class UserCommunityRank {

    public int rankId;
    public int score;

    /** Reads "RankID" and "RankScore" from a user's JSON; both default to 0. */
    public static UserCommunityRank parse(JSONObject json) {
        UserCommunityRank rank = new UserCommunityRank();
        rank.rankId = json.optInt("RankID", 0);
        rank.score = json.optInt("RankScore", 0);
        return rank;
    }

    /** Ranks a user can reach by score have a level; special ranks have level 0. */
    public static boolean isUserRank(CommunityRank rank) {
        return rank.level > 0;
    }

    /**
     * The local icon for a rank without iconUrl. There are no local rank icons, so this is null
     * and the icon stays empty.
     */
    public static Drawable getRankDrawable(CommunityRank rank) {
        return null;
    }
}
