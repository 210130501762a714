/*
 * Click handler that opens the likes list for the profile's user via ContentActions.openUserLikes.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

class LikeClickListener implements View.OnClickListener {

    final UserProfileView holder;

    LikeClickListener(UserProfileView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Does nothing while the user is still null; an exception from opening the screen is
        // logged instead of reaching the click dispatcher.
        if (holder.user != null) {
            try {
                ContentActions.openUserLikes(holder.user.userId);
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }
    }
}
