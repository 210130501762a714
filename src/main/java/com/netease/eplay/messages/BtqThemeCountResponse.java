/*
 * Reads a single count from a JSON reply and reports message type 34 through getType.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BtqThemeCountResponse extends Message2 {
    public static final int TYPE = 34;

    public int btqThemeCount;

    public BtqThemeCountResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            // A missing or non-numeric BtqThemeCount yields 0, so only malformed JSON reaches the
            // catch.
            btqThemeCount = res.optInt("BtqThemeCount", 0);
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
