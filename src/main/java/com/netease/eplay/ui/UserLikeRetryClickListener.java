/*
 * Retry handler that sends the likes request again for the current pageIndex without changing it,
 * after onRecvFailedCode has rolled the index back.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.UserLikeListRequest;

class UserLikeRetryClickListener implements View.OnClickListener {

    final UserLikeListView owner;

    UserLikeRetryClickListener(UserLikeListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sendRequest(new UserLikeListRequest(owner.userId, owner.pageIndex));
    }
}
