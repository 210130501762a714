/*
 * Item click handler for the discussion list. It opens the tapped post through
 * ContentActions.openPost and passes a UserDiscussOpenCallback so the list can react when the post
 * view closes.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.Content;
import com.netease.eplay.dialog.ContentActions;

class UserDiscussItemClickListener implements AdapterView.OnItemClickListener {
    final UserDiscussListView owner;

    UserDiscussItemClickListener(UserDiscussListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Content content = (Content)parent.getItemAtPosition(position);
        // Rows that yield no Content are ignored, and an exception from opening the post is logged
        // instead of propagating.
        if (content != null) {
            try {
                ContentActions.openPost(content.contentId,
                        new UserDiscussOpenCallback(this, content));
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }
    }
}
