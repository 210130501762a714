/*
 * Parses a reply code and, on success, an ID plus the source game's name, icon and URL; getType
 * reports 502.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FromGameIdResponse extends Message2 {
    public static final int TYPE = 502;
    public int result;
    public long id;
    public String fromGameName;
    public String fromGameIcon;
    public String fromGameUrl;
    public int extra;

    public FromGameIdResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            // Ret is required; without it the catch sets result to -1.
            result = res.getInt("Ret");

            // Only 0 reads the rest, and all four keys are required; a missing one turns a 0 into
            // -1 while fields read before it stay set.
            if (result == 0) {
                id = res.getLong("ID");
                fromGameName = res.getString("FromGameName");
                fromGameIcon = res.getString("FromGameIcon");
                fromGameUrl = res.getString("FromGameURL");
            }
        } catch (JSONException e) {
            // A parse failure reports -1.
            result = -1;
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
