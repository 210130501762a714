package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.PostContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to HomePageRequest (41): the posts of the two home banners. It is also cached as is in
 * the local database, and built again from that JSON.
 */
public class HomePageResponse extends Message2 {
    public static final int TYPE = 41;

    /** Stays -1 if the JSON cannot be parsed or has no Ret. */
    public int result = -1;
    /** PostContent entries of "Top"; null if absent or malformed. */
    public ArrayList topPosts;
    /** PostContent entries of "Bottom"; null if absent or malformed. */
    public ArrayList bottomPosts;
    /** Sent back in the next HomePageRequest. */
    public long timestamp;

    private String json;

    public HomePageResponse(String json) {
        this.json = json;
        try {
            JSONObject res = new JSONObject(json);
            result = res.getInt("Ret");
            timestamp = res.optLong("Timestamp", 0);
            topPosts = parsePosts(res, "Top");
            bottomPosts = parsePosts(res, "Bottom");
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    private static ArrayList parsePosts(JSONObject res, String key) throws JSONException {
        JSONArray jsonPosts = res.optJSONArray(key);
        if (jsonPosts == null) {
            return null;
        }
        ArrayList posts = new ArrayList();
        for (int i = 0; i < jsonPosts.length(); i++) {
            posts.add(new PostContent(jsonPosts.getJSONObject(i)));
        }
        return posts;
    }

    /**
     * The JSON this was built from, for the local cache.
     */
    public String toJsonString() {
        return json;
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
