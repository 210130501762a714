/*
 * A single static counter: init, release and clear all set it to zero, setPostCount overwrites it,
 * and decreasePostCount lowers it by one.
 */
package com.netease.eplay.data;

/**
 * 保存论坛帖子总数，供帖子列表在重新显示时恢复标题中的数量。
 */
public class ReadTracker {
    private static int postCount;

    private ReadTracker() {
    }

    public static void init() {
        postCount = 0;
    }

    public static void release() {
        postCount = 0;
    }

    public static void clear() {
        postCount = 0;
    }

    public static int getPostCount() {
        return postCount;
    }

    public static void setPostCount(int count) {
        postCount = count;
    }

    /**
     * There is no lower bound, so decreasing from 0 gives -1.
     */
    public static void decreasePostCount() {
        postCount--;
    }
}
