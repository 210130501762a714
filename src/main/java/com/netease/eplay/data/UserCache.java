/*
 * Static map from user id to UserInfo, replaced by init and set to null by release.
 */
package com.netease.eplay.data;

import com.netease.eplay.content.UserInfo;

import java.util.HashMap;

/**
 * 资料界面加载过的用户资料，按用户 id 保存。在 EPlayManager 初始化时创建，销毁时释放。
 */
public class UserCache {
    private static HashMap<Integer, UserInfo> users;

    private UserCache() {
    }

    public static void init() {
        users = new HashMap<Integer, UserInfo>();
    }

    public static void release() {
        users = null;
    }

    public static void put(UserInfo user) {
        // An entry with the same id is overwritten. Before init or after release, users is null,
        // so this throws NullPointerException.
        users.put(user.userId, user);
    }
}
