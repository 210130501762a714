package com.netease.eplay.content;

import android.util.Patterns;

/**
 * The signed-in user's own profile; filled by SelfInfoResponse, account set from the login.
 */
public class SelfInfo {

    private static final int MAX_NICKNAME_LENGTH = 14;

    public int userId;
    /** The host's account id the session logged in with. */
    public String account;
    public String nickname;
    public UserSex sex;
    public String avatarUrl;
    /** Hash of the current photo; a different hash means a new photo. */
    public int photoHash;
    public int likedCount;
    public int talkCount;
    public long blockTime;
    public long lastLoginTime;
    public String email;
    public String phoneNumber;
    public int expVal;
    public UserCommunityRank communityRank;

    /** 1 to 14 characters. */
    public static boolean isValidNickname(String nickname) {
        return nickname != null && nickname.length() > 0
                && nickname.length() <= MAX_NICKNAME_LENGTH;
    }

    /** Empty, or digits with an optional leading '+'. */
    public static boolean isValidPhone(String phone) {
        return phone != null && (phone.length() == 0 || phone.matches("\\+?[0-9]{3,20}"));
    }

    /** Empty, or an e-mail address. */
    public static boolean isValidEmail(String email) {
        return email != null
                && (email.length() == 0 || Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }
}
