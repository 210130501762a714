/*
 * Click handler that asks again for the profile's user info by sending a new UserInfoRequest for
 * holder.userId through the holder.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.UserInfoRequest;

class ProfileSendRetryClickListener implements View.OnClickListener {

    final UserProfileView holder;

    ProfileSendRetryClickListener(UserProfileView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.sendRequest(new UserInfoRequest(holder.userId));
    }
}
