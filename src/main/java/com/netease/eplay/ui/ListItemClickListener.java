/*
 * Handles taps on the tablet home list: the row position indexes HomePageView.bottomPosts, and
 * that post is opened by content id with a ListPostClickListener for when its view closes.
 * Positions past the end are ignored, and exceptions from the cast or the open call are logged.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final HomePageView owner;

    ListItemClickListener(HomePageView homeView) {
        owner = homeView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (position < owner.bottomPosts.size()) {
            try {
                PostContent post = (PostContent) owner.bottomPosts
                        .get(position);

                ContentActions.openPost(post.contentId, new ListPostClickListener(this, post));
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }
    }

}
