/*
 * Click handler that sends an AcceptFriendRequest for the profile's user through the holder,
 * reading holder.user.userId at click time.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.AcceptFriendRequest;

class ContentReplyClickListener implements View.OnClickListener {

    final UserProfileView holder;

    ContentReplyClickListener(UserProfileView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.sendRequest(new AcceptFriendRequest(holder.user.userId));
    }
}
