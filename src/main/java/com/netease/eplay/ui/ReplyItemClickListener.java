/*
 * Opens the action menu for a tapped row of PostContentView, deciding whether the row stands for
 * the post or for a reply and whether it can be deleted.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.content.ReplyContent;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final PostContentView owner;

    ReplyItemClickListener(PostContentView view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReplyContent reply = null;
        // Positions up to the header count are taken as the post; e.g. with one header, positions
        // 0 and 1 give the post and 2 onward give replies.
        if (position > owner.listView.getHeaderViewsCount()) {
            reply = (ReplyContent) parent.getItemAtPosition(position);
        }
        boolean isPost = reply == null;
        boolean canDelete = isPost ? owner.post.isDeletable() : reply.isDeletable();

        owner.actionMenu.showAtCenter(view, isPost, canDelete, new ReplyActionCallback(
                this, isPost, reply, canDelete));
    }
}
