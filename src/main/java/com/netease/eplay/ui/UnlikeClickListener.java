/*
 * Click handler that opens a private chat with the profile's user via
 * ContentActions.openPrivateChat.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

class UnlikeClickListener implements View.OnClickListener {

    final UserProfileView holder;

    UnlikeClickListener(UserProfileView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Skipped while the user is still null; a failure opening the chat is logged rather than
        // thrown.
        if (holder.user != null) {
            try {
                ContentActions.openPrivateChat(holder.user.userId);
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }
    }
}
