/*
 * Builds a SelfInfo from a flat JSON reply, reading name, id, sex, photo, counts, times, contact
 * fields, experience and community rank; getType reports 10.
 */
package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.content.UserCommunityRank;
import com.netease.eplay.content.UserSex;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfInfoResponse extends Message2 {
    public static final int TYPE = 10;

    public SelfInfo self;

    public SelfInfoResponse(String json) {
        try {
            JSONObject res = new JSONObject(json);

            // Filled in a local and stored only at the end, so any JSONException leaves self null.
            SelfInfo self = new SelfInfo();
            // Name and UID are the only required keys here; the rest fall back to 0 or an empty
            // string.
            self.nickname = res.getString("Name");
            self.userId = res.getInt("UID");
            // UserSex.parse and UserCommunityRank.parse each take the whole reply object, not a
            // nested one.
            self.sex = UserSex.parse(res);
            self.avatarUrl = res.optString("UserPhoto", "");
            self.photoHash = res.optInt("PhotoHashInt", 0);
            self.likedCount = res.optInt("LikeCount", 0);
            self.talkCount = res.optInt("TalkCount", 0);
            self.blockTime = res.optLong("BlockTime", 0);
            self.lastLoginTime = res.optLong("LastLoginTime", 0);
            self.email = res.optString("Email", "");
            self.phoneNumber = res.optString("PhoneNumber", "");
            self.expVal = res.optInt("ExpVal", 0);
            self.communityRank = UserCommunityRank.parse(res);

            this.self = self;
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
