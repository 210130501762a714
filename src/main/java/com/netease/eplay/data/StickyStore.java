/*
 * Static slot for the list reference from setStickyPosts; each call replaces the previous list.
 */
package com.netease.eplay.data;

import java.util.ArrayList;

/**
 * 最近一次加载的置顶帖
 */
public class StickyStore {
    private static ArrayList stickyPosts;

    private StickyStore() {
    }

    public static void setStickyPosts(ArrayList posts) {
        stickyPosts = posts;
    }
}
