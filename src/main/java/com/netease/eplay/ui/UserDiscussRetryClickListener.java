/*
 * Retry handler that sends the discussion request again for the current pageIndex, without
 * changing it; onRecvFailedCode has already rolled it back after a failed load-more.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.UserDiscussListRequest;

class UserDiscussRetryClickListener implements View.OnClickListener {

    final UserDiscussListView owner;

    UserDiscussRetryClickListener(UserDiscussListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sendRequest(new UserDiscussListRequest(owner.userId, owner.pageIndex));
    }
}
