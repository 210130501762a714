/*
 * Parses one theme with its replies into a GlobalPostContent and a list of GlobalReplyContent;
 * getType reports 504.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.GlobalPostContent;
import com.netease.eplay.content.GlobalReplyContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalThemeDetailResponse extends Message2 {
    public static final int TYPE = 504;

    public GlobalPostContent theme;
    public ArrayList replies;

    public GlobalThemeDetailResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            // Built in locals and copied to the fields only at the end, so any JSONException
            // leaves both theme and replies null instead of half filled.
            GlobalPostContent theme = null;
            // ThemeDetail is optional: without it theme is null while the replies still parse.
            if (res.has("ThemeDetail")) {
                JSONObject jsonTheme = res.getJSONObject("ThemeDetail");
                theme = new GlobalPostContent(jsonTheme);
            }
            // Reply is required; a missing array fails the whole message.
            JSONArray jsonReplies = res.getJSONArray("Reply");
            ArrayList replies = new ArrayList();

            for (int i = 0; i < jsonReplies.length(); i++) {
                JSONObject jsonReply = jsonReplies.getJSONObject(i);
                replies.add(new GlobalReplyContent(jsonReply));
            }

            this.theme = theme;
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
