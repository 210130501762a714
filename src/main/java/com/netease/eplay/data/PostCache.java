/*
 * Static map that init creates fresh, dropping any earlier entries, and release sets to null.
 */
package com.netease.eplay.data;

import java.util.HashMap;

/**
 * 帖子缓存，在 EPlayManager 初始化时创建，销毁时释放
 */
public class PostCache {
    private static HashMap posts;

    private PostCache() {
    }

    public static void init() {
        posts = new HashMap();
    }

    public static void release() {
        posts = null;
    }
}
