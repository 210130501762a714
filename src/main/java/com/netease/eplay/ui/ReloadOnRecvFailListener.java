/*
 * Retry handler for the profile load screen after a receive failure; it resends a GameCheckRequest
 * built from the view's stored gameId and userId.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.GameCheckRequest;

class ReloadOnRecvFailListener implements View.OnClickListener {

    final UserInfoView owner;

    ReloadOnRecvFailListener(UserInfoView userView) {
        owner = userView;
    }

    @Override
    public void onClick(View v) {
        owner.sendRequest(new GameCheckRequest(owner.gameId, owner.userId));
    }

}
