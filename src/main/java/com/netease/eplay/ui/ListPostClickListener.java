package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.content.Content;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.dialog.PostViewCallback;

class ListPostClickListener implements PostViewCallback {

    final ListItemClickListener owner;
    final PostContent content;

    ListPostClickListener(ListItemClickListener listener, PostContent pc) {
        owner = listener;
        content = pc;
    }

    /**
     * When the opened view is a GamePostContentView with initial content, that content is copied into
     * the PostContent held in bottomPosts. Other views are ignored.
     */
    @Override
    public void onViewClosed(View view) {
        if (view instanceof GamePostContentView) {
            Content c = ((GamePostContentView) view).getInitContent();
            if (c != null) {
                content.update(c);
            }
        }
    }

}
