/*
 * Handles taps on post-list rows. The refined-posts header opens the refined list, and any other
 * enabled row opens the post it holds, with a callback that updates the list when that post's view
 * closes.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.PostContent;

class GamePostItemClickListener implements AdapterView.OnItemClickListener {
    final GamePostListView owner;

    GamePostItemClickListener(GamePostListView owner_) {
        owner = owner_;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // The adapter counts its own type-list row, so the ListView's header views are
            // subtracted before asking for the row type. A failure in any step is logged rather
            // than thrown.
            int type = owner.adapter.getItemViewType(position - owner.listView.getHeaderViewsCount());
            switch (type) {
                case 0:
                    ContentActions.openRefinedList(owner.refinedCount);
                    break;
                default:
                PostContent content = (PostContent) parent.getItemAtPosition(position);
                if (content != null)
                    ContentActions.openPost(content.contentId, new PostActionCallback(this, content));
            }
        }
        catch (Exception ex) {
            EplayLog.logError(ex);
        }
    }
}
