/*
 * Keeps one post draft, one reply that was just sent, and the time of the last reply, all in
 * static fields. Each getter returns its value and then nulls the field. saveReply drops the draft
 * and starts the 30 s wait that isSendAllowed checks.
 */
package com.netease.eplay.data;

import com.netease.eplay.content.PostDraft;
import com.netease.eplay.content.ReplyContent;

/**
 * 回复的草稿和刚发出、尚未显示到帖子中的回复。
 * 草稿和已发回复都只能取一次，取出后即从这里移除。
 */
public class DraftStore {
    /**
     * 两次回复之间的最短间隔，毫秒
     */
    private static final long REPLY_INTERVAL = 30000;

    private static PostDraft postDraft;
    private static ReplyContent newReply;
    /**
     * Starts at 0, so sending is allowed before the first reply. After a reply at time t, sending
     * is allowed again from t + 30000 ms.
     */
    private static long lastReplyTime;

    private DraftStore() {
    }

    public static void savePostDraft(PostDraft draft) {
        postDraft = draft;
    }

    public static PostDraft getPostDraft() {
        PostDraft result = postDraft;
        postDraft = null;
        return result;
    }

    /**
     * 有未取出的草稿，或有刚发出的回复
     */
    public static boolean hasDraft() {
        return postDraft != null || newReply != null;
    }

    public static boolean isSendAllowed() {
        return System.currentTimeMillis() - lastReplyTime >= REPLY_INTERVAL;
    }

    /**
     * 回复已发出：丢弃草稿，记下回复和发出时间
     */
    public static void saveReply(ReplyContent reply) {
        // After this, the next getPostDraft call returns null.
        postDraft = null;
        newReply = reply;
        lastReplyTime = System.currentTimeMillis();
    }

    public static ReplyContent getReplyDraft() {
        ReplyContent result = newReply;
        newReply = null;
        return result;
    }
}
