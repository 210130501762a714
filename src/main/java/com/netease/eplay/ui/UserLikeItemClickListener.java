/*
 * Item click handler for the likes list that opens the liking user's profile. If the id belongs to
 * the current account, it opens the user's own profile instead.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.UserLike;
import com.netease.eplay.dialog.ContentActions;

class UserLikeItemClickListener implements AdapterView.OnItemClickListener {

    final UserLikeListView owner;

    UserLikeItemClickListener(UserLikeListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        UserLike info = (UserLike)parent.getItemAtPosition(position);
        if (info != null) {
            try {
                // openMyProfile is called with false. A failure opening either screen is logged,
                // and a row that yields no UserLike does nothing.
                if (AccountStore.isSelf(info.userId)) {
                    ContentActions.openMyProfile(false);
                } else {
                    ContentActions.openUserProfile(info.userId);
                }
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }

    }
}
