package com.netease.eplay.content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post. Posts order newest first by id, so a TreeSet of posts keeps one entry per post.
 */
public class PostContent extends Content implements Comparable {

    public int typeId;
    /** Pinned post; set by ThemeListResponse for entries of "Top". */
    public boolean isTop;
    public String summary = "";
    public int avatarFrame;
    /** Seconds since the epoch. */
    public long lastReplyTime;
    /** Highest floor used in this post, deleted replies included. */
    public int floorCount;
    public int readCount;
    public long localId;
    public long serverId;
    boolean locked;
    boolean refined;

    public PostContent(JSONObject json) throws JSONException {
        super(json);
        typeId = json.optInt("Type", 0);
        summary = json.optString("Summary", "");
        avatarFrame = json.optInt("AvatarFrame", 0);
        lastReplyTime = json.optLong("LastReplyTime", 0);
        floorCount = json.optInt("FloorCount", 0);
        readCount = json.optInt("ReadCount", 0);
        locked = json.optBoolean("IsLocked", false);
        refined = json.optBoolean("IsRefined", false);
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isRefined() {
        return refined;
    }

    @Override
    public String getCacheKey() {
        return super.getCacheKey() + "_" + readCount;
    }

    @Override
    public void update(Content other) {
        super.update(other);
        if (other instanceof PostContent) {
            PostContent post = (PostContent) other;
            readCount = post.readCount;
            floorCount = post.floorCount;
            lastReplyTime = post.lastReplyTime;
            locked = post.locked;
            refined = post.refined;
        }
    }

    /**
     * Resets the state of a post just sent: visible and with no replies, likes or reads yet.
     */
    public void clear() {
        status = 0;
        likeCount = 0;
        replyCount = 0;
        readCount = 0;
        floorCount = 0;
    }

    @Override
    public int compareTo(Object another) {
        long otherId = ((PostContent) another).contentId;
        if (contentId == otherId) {
            return 0;
        }
        return contentId > otherId ? -1 : 1;
    }
}
