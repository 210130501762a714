package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to ChannelRequest (1000, RSA). channel becomes the RC4 key of the session. The key name
 * "Channel" is a guess.
 */
public class ResponseWithChannel extends Message2 {
    public static final int TYPE = 1000;

    public String channel;

    public ResponseWithChannel(String json) {
        try {
            JSONObject res = new JSONObject(json);
            channel = res.getString("Channel");
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
