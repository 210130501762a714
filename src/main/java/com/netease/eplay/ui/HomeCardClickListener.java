package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.Content;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.dialog.PostViewCallback;

/**
 * Opens the post of a home page card (phone), and copies the post back when its page closes.
 */
class HomeCardClickListener implements View.OnClickListener, PostViewCallback {

    final HomePageView owner;
    final PostContent content;

    HomeCardClickListener(HomePageView homeView, PostContent pc) {
        owner = homeView;
        content = pc;
    }

    @Override
    public void onClick(View view) {
        // Failures to open the post are logged, not thrown.
        try {
            ContentActions.openPost(content.contentId, this);
        } catch (Exception e) {
            EplayLog.logError(e);
        }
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
