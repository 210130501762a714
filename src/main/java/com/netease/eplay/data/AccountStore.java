/*
 * Keeps the signed-in user's state in static fields: the login's SelfInfo, the public profile
 * whose arrival marks login, the friend list, received friend requests, ids the user sent requests
 * to, and the dynamic count. Friend lookups match on userId by a linear scan in indexOf. Changing
 * received requests or the dynamic count posts an EventBus event so listening screens can refresh.
 * clear resets every field at once.
 */
package com.netease.eplay.data;

import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.content.Friend;
import com.netease.eplay.content.RecordInfo;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.network.FriendListRequest;

import java.util.ArrayList;
import java.util.HashSet;

import com.netease.eplay.event.DynamicCountChangedEvent;
import com.netease.eplay.event.FriendRequestsChangedEvent;
import de.greenrobot.event.EventBus;

/**
 * 当前登录用户的数据：登录时得到的 SelfInfo、登录后消息 48 及消息 18 得到的本人资料、好友、好友请求和动态数量。
 * 只保存在内存中，LocalDataStore.closeStore 时清空。
 */
public class AccountStore {
    /**
     * Null until set; the methods that read it do nothing or return false while it is null.
     */
    private static SelfInfo selfInfo;
    private static UserInfo currentUser;
    private static ArrayList<Friend> friends = new ArrayList<Friend>();
    private static ArrayList<Friend> friendRequests = new ArrayList<Friend>();
    /**
     * Holds user ids only, so sending twice to one user leaves a single entry.
     */
    private static HashSet<Integer> sentRequests = new HashSet<Integer>();
    private static int dynamicCount;

    private AccountStore() {
    }

    public static SelfInfo getSelfInfo() {
        return selfInfo;
    }

    public static void setSelfInfo(SelfInfo self) {
        selfInfo = self;
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    /**
     * 已收到登录后消息 48 带来的本人资料；收到后才可打开其他游戏。
     */
    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    public static boolean isSelf(int userId) {
        return selfInfo != null && selfInfo.userId == userId;
    }

    /**
     * 搜索框中输入的用户 id 是否为本人
     */
    public static boolean isSelf(String userId) {
        // Compares text, so "007" does not match user 7, because String.valueOf(7) is "7".
        return selfInfo != null && String.valueOf(selfInfo.userId).equals(userId);
    }

    /**
     * 资料修改成功后写回本人资料。null 字段和为 0 的 photoHash 表示未修改。
     */
    public static void updateProfile(RecordInfo record) {
        // Both copies are written so that selfInfo and currentUser agree after an edit.
        // currentUser gets only nickname, sex and avatar, because UserInfo has no phone, email or
        // photo hash.
        if (selfInfo != null) {
            if (record.nickname != null) {
                selfInfo.nickname = record.nickname;
            }
            if (record.phoneNumber != null) {
                selfInfo.phoneNumber = record.phoneNumber;
            }
            if (record.email != null) {
                selfInfo.email = record.email;
            }
            if (record.sex != null) {
                selfInfo.sex = record.sex;
            }
            if (record.avatarUrl != null) {
                selfInfo.avatarUrl = record.avatarUrl;
            }
            if (record.photoHash != 0) {
                selfInfo.photoHash = record.photoHash;
            }
        }
        if (currentUser != null) {
            if (record.nickname != null) {
                currentUser.nickname = record.nickname;
            }
            if (record.sex != null) {
                currentUser.sex = record.sex;
            }
            if (record.avatarUrl != null) {
                currentUser.avatarUrl = record.avatarUrl;
            }
        }
    }

    /**
     * 禁言中（forbidTime 为 -1 或剩余秒数大于 0）不能发帖或回复
     */
    public static boolean isPostForbidden() {
        // Any nonzero forbidTime blocks posting, including negative values other than -1.
        return currentUser != null && currentUser.forbidTime != 0;
    }

    public static int getDynamicCount() {
        return dynamicCount;
    }

    /**
     * 保存动态数量并通知显示数量的界面
     */
    public static void setDynamicCount(int count) {
        dynamicCount = count;
        // The event is posted even when the count is unchanged.
        EventBus.getDefault().post(new DynamicCountChangedEvent());
    }

    public static ArrayList<Friend> getFriends() {
        return friends;
    }

    public static void setFriends(ArrayList<Friend> list) {
        // Stores the caller's list itself, so later updateFriend and addFriend calls change that
        // same list.
        friends = list;
    }

    public static boolean isFriend(int userId) {
        return indexOf(friends, userId) >= 0;
    }

    /**
     * 好友列表里已有的同一用户被替换，没有的加到末尾
     */
    public static void updateFriend(Friend friend) {
        int index = indexOf(friends, friend.userId);
        if (index >= 0) {
            friends.set(index, friend);
        } else {
            friends.add(friend);
        }
    }

    /**
     * 成为好友：加入好友列表，并移出收到和发出的请求
     */
    public static void addFriend(int userId) {
        // A friend added this way has only userId; nickname and avatarUrl keep their empty
        // defaults until a friend list refresh fills them.
        if (!isFriend(userId)) {
            Friend friend = new Friend();
            friend.userId = userId;
            friends.add(friend);
        }
        // Runs even when the user was already a friend, so stale entries in both request lists are
        // still removed.
        removeFriendRequest(userId);
        sentRequests.remove(userId);
    }

    /**
     * 重新向服务器取得本人的好友列表，收到后替换 friends
     */
    public static void refreshFriends() {
        if (selfInfo != null) {
            MessageDispatcher.getInstance().send(new FriendListRequest(selfInfo.userId),
                    new FriendListCallback());
        }
    }

    public static ArrayList<Friend> getFriendRequests() {
        return friendRequests;
    }

    /**
     * 收到好友请求：加入请求列表并通知好友界面
     */
    public static void saveFriend(Friend friend) {
        // A repeated request is not added twice, but the event is still posted.
        if (indexOf(friendRequests, friend.userId) < 0) {
            friendRequests.add(friend);
        }
        EventBus.getDefault().post(new FriendRequestsChangedEvent());
    }

    public static void removeFriendRequest(int userId) {
        int index = indexOf(friendRequests, userId);
        if (index >= 0) {
            friendRequests.remove(index);
        }
    }

    /**
     * 该用户是否向本人发出了尚未处理的好友请求
     */
    public static boolean isRequestPending(int userId) {
        return indexOf(friendRequests, userId) >= 0;
    }

    /**
     * 记下本人已向该用户发出好友请求
     */
    public static void addSentRequest(int userId) {
        sentRequests.add(userId);
    }

    public static boolean hasInvited(int userId) {
        return sentRequests.contains(userId);
    }

    public static void clear() {
        selfInfo = null;
        currentUser = null;
        // New lists replace the old ones, so a list handed out earlier by getFriends keeps its
        // entries; sentRequests is emptied in place.
        friends = new ArrayList<Friend>();
        friendRequests = new ArrayList<Friend>();
        sentRequests.clear();
        dynamicCount = 0;
    }

    /**
     * Returns the first match, or -1 when the id is absent or the list is empty.
     */
    private static int indexOf(ArrayList<Friend> list, int userId) {
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).userId == userId) {
                return i;
            }
        }
        return -1;
    }
}
