package com.netease.eplay.content;

/**
 * One promoted game; filled by CrossPromotionResponse.
 */
public class RecommendGames {
    public int index;
    public String name;
    public String icon;
    public String description;
    public String download;
}
