package com.netease.eplay.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply. parentId is the post's id, or the id of the reply it answers.
 */
public class ReplyContent extends Content {

    public long parentId;

    ReplyContent() {
    }

    public ReplyContent(JSONObject json) throws JSONException {
        super(json);
        parentId = json.optLong("ParentID", getPostId(contentId));
    }
}
