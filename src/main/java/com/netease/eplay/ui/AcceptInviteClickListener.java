/*
 * Click handler that makes its UserInfoView send an AcceptFriendRequest for the id of the user
 * that view currently shows.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.AcceptFriendRequest;

class AcceptInviteClickListener implements View.OnClickListener {

    final UserInfoView owner;

    AcceptInviteClickListener(UserInfoView userView) {
        owner = userView;
    }

    @Override
    public void onClick(View v) {
        owner.sendRequest(new AcceptFriendRequest(owner.userInfo.userId));
    }

}
