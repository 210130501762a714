package com.netease.eplay.content;

import org.json.JSONObject;

/**
 * Another user's public profile.
 */
public class UserInfo {

    public int userId;
    public String nickname = "";
    public String avatarUrl = "";
    public UserSex sex;
    public int avatarFrame;
    public int expVal;
    public int talkCount;
    public int likedCount;
    /** Seconds the user may not post; -1 = forever. */
    public int forbidTime;

    /**
     * Keys as in SelfInfoResponse. Absent keys keep their defaults, so this never fails.
     */
    public static UserInfo parse(JSONObject json) {
        UserInfo user = new UserInfo();
        user.userId = json.optInt("UID", 0);
        user.nickname = json.optString("Name", "");
        user.avatarUrl = json.optString("UserPhoto", "");
        user.sex = UserSex.parse(json);
        user.avatarFrame = json.optInt("AvatarFrame", 0);
        user.expVal = json.optInt("ExpVal", 0);
        user.talkCount = json.optInt("TalkCount", 0);
        user.likedCount = json.optInt("LikeCount", 0);
        user.forbidTime = json.optInt("ForbidTime", 0);
        return user;
    }
}
