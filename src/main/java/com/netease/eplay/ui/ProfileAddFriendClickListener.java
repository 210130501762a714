/*
 * Click handler that sends an AddFriendRequest for the profile's user through the holder, reading
 * holder.user.userId when clicked.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.AddFriendRequest;

class ProfileAddFriendClickListener implements View.OnClickListener {

    final UserProfileView holder;

    ProfileAddFriendClickListener(UserProfileView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.sendRequest(new AddFriendRequest(holder.user.userId));
    }
}
