package com.netease.eplay.content;

/**
 * One user who liked something; filled by UserLikeListResponse. Newest like first, so a TreeSet
 * of likes keeps one entry per user and time.
 */
public class UserLike implements Comparable {

    public int userId;
    public String userName;
    /** Seconds since the epoch. */
    public long likeTime;
    public String userPhoto;

    @Override
    public int compareTo(Object another) {
        UserLike other = (UserLike) another;
        if (likeTime != other.likeTime) {
            return likeTime > other.likeTime ? -1 : 1;
        }
        return userId == other.userId ? 0 : (userId < other.userId ? -1 : 1);
    }
}
