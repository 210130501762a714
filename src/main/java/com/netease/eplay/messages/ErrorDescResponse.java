/*
 * Reads the FileKey string from the reply JSON; Message2.create builds this for type 42, then
 * records the raw JSON and the error code.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to ErrorDescRequest (42). fileKey names the description file on the resource server.
 */
public class ErrorDescResponse extends Message2 {
    public static final int TYPE = 42;

    public String fileKey;

    public ErrorDescResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            // getString throws when FileKey is missing, so fileKey then stays null.
            fileKey = res.getString("FileKey");
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
