package com.netease.eplay.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reply notice of the user's dynamic list: the reply and the post or reply it answers.
 */
public class DynamicInfo {
    public long replyId;
    public long parentId;

    /** ID is required; ParentID is optional. */
    public static DynamicInfo parse(JSONObject json) throws JSONException {
        DynamicInfo info = new DynamicInfo();
        info.replyId = json.getLong("ID");
        info.parentId = json.optLong("ParentID", 0);
        return info;
    }
}
