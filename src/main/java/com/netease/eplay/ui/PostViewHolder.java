package com.netease.eplay.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.view.GameInfoView;
import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReadView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.SquareImageView;

/**
 * Views of one post row, kept as the tag of the wrapped row view. imageLayout and imageViews stay
 * null for the text-only layout.
 */
class PostViewHolder {
    final PostListAdapter adapter;
    LinearLayout imageLayout;
    SquareImageView[] imageViews;
    ImageView userPhoto;
    TextView userName;
    ImageView coverImage;
    TextView passTime;
    ReplyView replyView;
    LikeView likeView;
    ReadView readView;
    TextView contentText;
    GameInfoView gameInfoView;
    String cachedKey;   // this is used to check if the item has been set with the content to be displayed, when the list view is scrolled

    PostViewHolder(PostListAdapter adapter) {
        this.adapter = adapter;
    }
}
