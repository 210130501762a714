package com.netease.eplay.data;

import com.netease.eplay.content.UserInfo;

/**
 * 登录后会话消息 48 带来的用户资料；收到后才可打开其他游戏。
 */
public class ProfileStore {
    private static UserInfo userInfo;

    private ProfileStore() {
    }

    public static void saveUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static boolean isLoggedIn() {
        return userInfo != null;
    }
}
