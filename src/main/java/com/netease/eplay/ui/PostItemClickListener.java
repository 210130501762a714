/*
 * Row tap handler: it fetches the post at the tapped position and opens its detail view, passing a
 * PostActionListener that updates the list when that view closes.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.GlobalPostContent;
import com.netease.eplay.dialog.ContentActions;

class PostItemClickListener implements AdapterView.OnItemClickListener {
    final PostListView postList;

    PostItemClickListener(PostListView postList) {
        this.postList = postList;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // getItem returns null for header and divider rows, so those rows are skipped; any
        // exception, such as a failed cast, is logged rather than thrown.
        try {
            GlobalPostContent post = (GlobalPostContent) parent.getItemAtPosition(position);
            if(post != null) {
                ContentActions.showPostDetail(post.contentId,
                        new PostActionListener(this, post));
            }
        } catch (Exception e) {
            EplayLog.logError(e);
        }
    }
}
