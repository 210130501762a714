package com.netease.eplay.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post of the shared board. It also names the game it was sent from.
 */
public class GlobalPostContent extends PostContent {

    public int fromGameId;
    public String fromGameName = "";
    public String fromGameIcon = "";
    public String fromGameUrl = "";

    public GlobalPostContent(JSONObject json) throws JSONException {
        super(json);
        fromGameId = json.optInt("FromGameID", 0);
        fromGameName = json.optString("FromGameName", "");
        fromGameIcon = json.optString("FromGameIcon", "");
        fromGameUrl = json.optString("FromGameURL", "");
    }
}
