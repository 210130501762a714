package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.UserLike;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLikeListResponse extends Message2 {
    public static final int TYPE = 20;

    public ArrayList likes;

    public UserLikeListResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            JSONArray jsonLikes = res.getJSONArray("Like");

            ArrayList likes = new ArrayList();
            // Every field of each entry but ID (the liked post or reply) is required. One missing
            // field in any entry logs the error and leaves likes null.
            for (int i = 0; i < jsonLikes.length(); i++) {
                JSONObject jsonLike = jsonLikes.getJSONObject(i);
                UserLike like = new UserLike();
                like.userId = jsonLike.getInt("UID");
                like.userName = jsonLike.getString("Name");
                like.likeTime = jsonLike.getLong("LikeTime");
                like.userPhoto = jsonLike.getString("UserPhoto");
                like.contentId = jsonLike.optLong("ID");
                likes.add(like);
            }

            // Assigned only after the whole array parses, so a partial list is never published.
            this.likes = likes;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
