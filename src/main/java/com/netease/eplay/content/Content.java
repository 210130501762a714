package com.netease.eplay.content;

import com.netease.eplay.util.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Common part of a post and a reply. A reply id is its post's id plus the reply's floor, so the
 * post of any id is found by dropping the floor, and the reply before id is id - 1.
 */
public abstract class Content {

    /** Floors per post id block; a post itself sits on floor 0. */
    private static final long FLOOR_RANGE = 100000L;

    public long contentId;
    public String text = "";
    /** Seconds since the epoch. */
    public long createTime;
    public String authorName = "";
    public String authorPhotoUrl = "";
    public int authorId;
    public int likeCount;
    /** Replies to this content. */
    public int replyCount;
    /** ImageInfo entries from "Pic". */
    public ArrayList images = new ArrayList();
    /** 0 = visible; anything else counts as deleted. */
    public int status;
    boolean administrator;
    boolean deletable;

    Content() {
    }

    /**
     * ID is required; every other key is optional and keeps its default when absent.
     */
    Content(JSONObject json) throws JSONException {
        contentId = json.getLong("ID");
        text = json.optString("Text", "");
        createTime = json.optLong("Time", 0);
        authorName = json.optString("UserName", "");
        authorPhotoUrl = json.optString("UserPhoto", "");
        authorId = json.optInt("UID", 0);
        likeCount = json.optInt("LikeCount", 0);
        replyCount = json.optInt("ReplyCount", 0);
        status = json.optInt("Status", 0);
        administrator = json.optBoolean("IsAdmin", false);
        deletable = json.optBoolean("CanDelete", false);

        JSONArray pics = json.optJSONArray("Pic");
        if (pics != null) {
            for (int i = 0; i < pics.length(); i++) {
                JSONObject pic = pics.getJSONObject(i);
                ImageInfo image = new ImageInfo();
                image.url = pic.getString("URL");
                image.size = new Size(pic.optInt("Width", 0), pic.optInt("Height", 0));
                images.add(image);
            }
        }
    }

    public static boolean isPostId(long id) {
        return id % FLOOR_RANGE == 0;
    }

    /**
     * For example, with floors per block of 100000, reply 300023 belongs to post 300000.
     */
    public static long getPostId(long id) {
        return id - id % FLOOR_RANGE;
    }

    public boolean isPost() {
        return isPostId(contentId);
    }

    /** Floor of this content within its post; the post itself is floor 0. */
    public int getFloor() {
        return (int) (contentId % FLOOR_RANGE);
    }

    public boolean isDeleted() {
        return status != 0;
    }

    public boolean isAdministrator() {
        return administrator;
    }

    public boolean isDeletable() {
        return deletable;
    }

    /**
     * Changes whenever something shown in a list row changes, so a row bound to the same key can
     * be reused as is.
     */
    public String getCacheKey() {
        return contentId + "_" + status + "_" + likeCount + "_" + replyCount;
    }

    /**
     * Copies the state a detail page can change (status and counts) from other, which must be
     * the same content.
     */
    public void update(Content other) {
        status = other.status;
        likeCount = other.likeCount;
        replyCount = other.replyCount;
    }
}
