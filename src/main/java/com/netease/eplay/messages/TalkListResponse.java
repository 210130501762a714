/*
 * Parses a Talk array that mixes posts and replies, choosing PostContent or ReplyContent for each
 * entry by its ID, and keeps the Index value; getType reports 19.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.Content;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.ReplyContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkListResponse extends Message2 {
    public static final int TYPE = 19;

    public int index;
    public ArrayList talks;

    public TalkListResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);

            // Index is required; without it the Talk array is never read and talks stays null.
            index = res.getInt("Index");
            JSONArray jsonTalks = res.getJSONArray("Talk");

            ArrayList talks = new ArrayList();
            for (int i = 0; i < jsonTalks.length(); i++) {
                JSONObject jsonTalk = jsonTalks.getJSONObject(i);
                // An entry without ID gives 0, which still goes through Content.isPostId to pick
                // the class.
                long id = jsonTalk.optLong("ID");
                if (Content.isPostId(id)) {
                    talks.add(new PostContent(jsonTalk));
                } else {
                    talks.add(new ReplyContent(jsonTalk));
                }
            }

            // Assigned after the loop, so a failing entry leaves talks null rather than partial.
            this.talks = talks;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
