/*
 * Keeps the child views of one post row, stored as the row's tag by UserDiscussAdapter so a
 * recycled row needs no new lookups.
 */
package com.netease.eplay.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReadView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.SquareImageView;

class UserDiscussViewHolder {

    final UserDiscussAdapter adapter;

    ImageView photoView;
    TextView nameView;
    TextView timeView;
    LikeView likeView;
    ReadView readView;
    ReplyView replyView;
    TextView contentView;
    /**
     * Set only for image-post rows and left null in text-only rows.
     */
    LinearLayout imagesLayout;
    SquareImageView[] imageViews;
    ImageView badgeView;

    /**
     * Cache key of the content last bound to this row; when it matches, the adapter skips
     * rebinding.
     */
    String contentKey;

    UserDiscussViewHolder(UserDiscussAdapter adapter) {
        this.adapter = adapter;
    }
}
