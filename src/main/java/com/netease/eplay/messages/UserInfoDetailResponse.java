/*
 * Hands the whole JSON reply to UserInfo.parse and keeps the result; getType reports 519.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoDetailResponse extends Message2 {
    public static final int TYPE = 519;

    public UserInfo user;

    public UserInfoDetailResponse(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // There is no Ret check here; a JSONException leaves user null.
            user = UserInfo.parse(jsonObj);
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
