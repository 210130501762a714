package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.ReplyContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to PostPageRequest (15). Same form as GlobalThemeDetailResponse (504).
 */
public class PostContentMessage extends Message2 {
    public static final int TYPE = 15;

    public PostContent post;
    public ArrayList replies;

    public PostContentMessage(String json) {
        try {
            JSONObject res = new JSONObject(json);
            PostContent post = null;
            // ThemeDetail is optional, and post is null when it is absent.
            if (res.has("ThemeDetail")) {
                JSONObject jsonTheme = res.getJSONObject("ThemeDetail");
                post = new PostContent(jsonTheme);
            }
            // Reply is required. Without it both post and replies stay null, because neither is
            // assigned until the end.
            JSONArray jsonReplies = res.getJSONArray("Reply");
            ArrayList replies = new ArrayList();

            for (int i = 0; i < jsonReplies.length(); i++) {
                JSONObject jsonReply = jsonReplies.getJSONObject(i);
                replies.add(new ReplyContent(jsonReply));
            }

            // Both fields are assigned together, only after every reply parses.
            this.post = post;
            this.replies = replies;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
