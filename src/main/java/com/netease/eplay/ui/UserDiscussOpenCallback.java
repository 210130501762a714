/*
 * Callback run when a post opened from the discussion list closes. It copies the post view's
 * current content into the list's Content object and removes the row if the post is now deleted.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.content.Content;
import com.netease.eplay.dialog.PostViewCallback;

class UserDiscussOpenCallback implements PostViewCallback {

    final UserDiscussItemClickListener owner;
    final Content content;

    UserDiscussOpenCallback(UserDiscussItemClickListener owner, Content content) {
        this.owner = owner;
        this.content = content;
    }


    @Override
    public void onViewClosed(View v) {
        // Only a GamePostContentView supplies updated content; any other view, or a null result,
        // leaves the list untouched.
        if (v instanceof GamePostContentView) {
            GamePostContentView postView = (GamePostContentView)v;
            Content newContent = postView.getInitContent();

            if (newContent != null) {
                content.update(newContent);

                if (content.isDeleted()) {
                    // owner.owner is the list view; removing the item and notifying the adapter
                    // drops both the post row and its divider.
                    owner.owner.discussions.remove(content);
                    owner.owner.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
