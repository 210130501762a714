package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.UserInfoRequest;

class ProfileRecvRetryClickListener implements View.OnClickListener {

    final UserProfileView holder;

    ProfileRecvRetryClickListener(UserProfileView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Sends the same request as ProfileSendRetryClickListener, keyed by holder.userId rather
        // than user.
        holder.sendRequest(new UserInfoRequest(holder.userId));
    }
}
