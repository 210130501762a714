package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.content.Content;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.dialog.PostViewCallback;

class BottomPostClickListener implements PostViewCallback {

    final BottomBannerItemClickListener owner;
    final PostContent content;

    BottomPostClickListener(BottomBannerItemClickListener listener,
            PostContent pc) {
        owner = listener;
        content = pc;
    }

    @Override
    public void onViewClosed(View view) {
        // When the opened view is a GamePostContentView with initial content, that content is copied
        // into the PostContent held in topPosts. Other views are ignored.
        if (view instanceof GamePostContentView) {
            Content c = ((GamePostContentView) view).getInitContent();
            if (c != null) {
                content.update(c);
            }
        }
    }

}
