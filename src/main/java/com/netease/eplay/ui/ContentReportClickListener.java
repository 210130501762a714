package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.AddFriendRequest;

class ContentReportClickListener implements View.OnClickListener {

    final UserProfileView holder;

    ContentReportClickListener(UserProfileView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // No null check here, so holder.user must be set before this listener fires.
        holder.sendRequest(new AddFriendRequest(holder.user.userId));
    }
}
