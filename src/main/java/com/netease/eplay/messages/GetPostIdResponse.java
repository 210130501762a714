/*
 * Reads a reply code and an ID from a JSON reply; getType reports 509.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPostIdResponse extends Message2 {
    public static final int TYPE = 509;
    public int result;
    public long id;

    public GetPostIdResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            result = res.optInt("Ret");
            // ID is read whatever result holds, and result defaults to 0 when Ret is absent; a
            // missing ID logs and leaves id 0.
            id = res.getLong("ID");
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
