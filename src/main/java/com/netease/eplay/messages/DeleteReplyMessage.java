package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to ContentActionRequest (43). deletedId is the deleted post or reply.
 */
public class DeleteReplyMessage extends Message2 {
    public static final int TYPE = 43;

    /** Stays -1 if the JSON cannot be parsed or has no Ret. */
    public int result = -1;
    public long deletedId;

    public DeleteReplyMessage(String json) {
        try {
            JSONObject res = new JSONObject(json);
            result = res.getInt("Ret");
            deletedId = res.optLong("ID", 0);
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
