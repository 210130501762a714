/*
 * Parses the ReplyDynamicInfo array into DynamicInfo entries through DynamicInfo.parse, with an
 * optional Type; getType reports 99.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.DynamicInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyDynamicListResponse extends Message2 {

    public static final int TYPE = 99;

    public ArrayList dynamicInfos;

    public int type;

    public ReplyDynamicListResponse(String json) {
        // Created before the try, so dynamicInfos is never null; a failure part way keeps the
        // entries added before it.
        dynamicInfos = new ArrayList();
        try {
            JSONObject res = new JSONObject(json);
            // Type defaults to 0 and is set before the array is read, so it survives a missing
            // array.
            type = res.optInt("Type", 0);
            JSONArray jArray = res.getJSONArray("ReplyDynamicInfo");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject j = jArray.getJSONObject(i);
                DynamicInfo dInfo = DynamicInfo.parse(j);
                dynamicInfos.add(dInfo);

            }

        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
