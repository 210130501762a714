package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.UserInfoRequest;

class ProfileClickListener implements View.OnClickListener {

    final UserProfileView holder;

    ProfileClickListener(UserProfileView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Keyed by holder.userId, so it works even before holder.user is loaded.
        holder.sendRequest(new UserInfoRequest(holder.userId));
    }
}
