package com.netease.eplay.content;

/**
 * One user who liked something; filled by UserLikeListResponse. Newest like first, so a TreeSet
 * of likes keeps one entry per user, time and liked post or reply.
 */
public class UserLike implements Comparable {

    public int userId;
    public String userName;
    /** Seconds since the epoch. */
    public long likeTime;
    public String userPhoto;
    /** The liked post or reply. */
    public long contentId;

    @Override
    public int compareTo(Object another) {
        UserLike other = (UserLike) another;
        if (likeTime != other.likeTime) {
            return likeTime > other.likeTime ? -1 : 1;
        }
        if (userId != other.userId) {
            return userId < other.userId ? -1 : 1;
        }
        return contentId == other.contentId ? 0 : (contentId < other.contentId ? -1 : 1);
    }
}
