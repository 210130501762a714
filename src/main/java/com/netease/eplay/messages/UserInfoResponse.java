/*
 * Reads a reply code and, when it is 0, a UserInfo parsed from the same object; getType reports
 * 18.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends Message2 {
    public static final int TYPE = 18;

    public int result = -1;
    public UserInfo user;

    public UserInfoResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);
            // A missing Ret counts as 0 and triggers user parsing; malformed JSON leaves result at
            // -1 and user null.
            result = res.optInt("Ret", 0);

            if (result == 0) {
                user = UserInfo.parse(res);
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
