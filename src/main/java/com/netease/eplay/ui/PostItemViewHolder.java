/*
 * Caches the child views of one RefinedPostListAdapter post row; the holder is set as the tag of
 * the row's outer avatar-frame wrapper.
 */
package com.netease.eplay.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReadView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.SquareImageView;

class PostItemViewHolder {
	ImageView photoFrame;
	ImageView avatarView;
    SquareImageView[] imageViews;
    TextView nameView;
    TextView timeView;
    ReplyView replyView;
    LikeView likeView;
    ReadView readView;
    TextView contentView;
    LinearLayout imageLayout;
    
    /**
     * Cache key of the post the row last showed; bindPostView compares it with the new post's key
     * to skip rebinding the same post.
     */
    String contentKey;
    
    final RefinedPostListAdapter adapter;
    
	PostItemViewHolder(RefinedPostListAdapter adapter) {
		this.adapter = adapter;
	}

	
}
