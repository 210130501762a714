/*
 * Static holder with one slot for a draft and one for a sent post, plus the time of the last send.
 * saveDraft and getDraft pass a draft across; markPostSent swaps the draft for the sent post and
 * starts the interval; getPendingPost hands that post over; clear resets all three.
 */
package com.netease.eplay.data;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.PostDraft;

/**
 * 新帖的草稿和刚发出、尚未显示到列表中的帖子。
 * 草稿和已发帖子都只能取一次，取出后即从这里移除。
 */
public class PendingPost {
    /**
     * 两次发帖之间的最短间隔，毫秒
     */
    private static final long POST_INTERVAL = 30000;

    private static PostDraft draft;
    private static PostContent pendingPost;
    private static long lastPostTime;

    private PendingPost() {
    }

    public static void saveDraft(PostDraft postDraft) {
        draft = postDraft;
    }

    public static PostDraft getDraft() {
        PostDraft result = draft;
        draft = null;
        return result;
    }

    /**
     * 有未取出的草稿，或有刚发出的帖子，此时编辑界面不再保存草稿
     */
    public static boolean hasSavedDraft() {
        return draft != null || pendingPost != null;
    }

    public static boolean canPostNow() {
        // lastPostTime starts at 0 and clear sets it back to 0, so posting is allowed; after a
        // send at time t this stays false until t + 30000 ms.
        return System.currentTimeMillis() - lastPostTime >= POST_INTERVAL;
    }

    /**
     * 帖子已发出：丢弃草稿，记下帖子和发帖时间
     */
    public static void markPostSent(PostContent post) {
        // Dropping the draft makes a later getDraft return null, since the draft has become the
        // sent post.
        draft = null;
        pendingPost = post;
        lastPostTime = System.currentTimeMillis();
    }

    public static boolean hasPendingPost() {
        return pendingPost != null;
    }

    public static PostContent getPendingPost() {
        PostContent result = pendingPost;
        pendingPost = null;
        return result;
    }

    public static void clear() {
        draft = null;
        pendingPost = null;
        lastPostTime = 0;
    }
}
