/*
 * Holds the child views of one post row for GamePostListAdapter, so a recycled row can be rebound
 * without looking up its views again; contentKey records which post the row last showed.
 */
package com.netease.eplay.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReadView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.SquareImageView;

class GamePostViewHolder {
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
    String contentKey;// Key used to compare whether two contents are equal.
    
    final GamePostListAdapter adapter;
    
	GamePostViewHolder(GamePostListAdapter adapter) {
		this.adapter = adapter;
	}

}
