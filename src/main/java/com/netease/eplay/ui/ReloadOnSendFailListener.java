package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.GameCheckRequest;

class ReloadOnSendFailListener implements View.OnClickListener {

    final UserInfoView owner;

    ReloadOnSendFailListener(UserInfoView userView) {
        owner = userView;
    }

    @Override
    public void onClick(View v) {
        // Rebuilds the initViews request from the stored userId and gameId.
        owner.sendRequest(new GameCheckRequest(owner.userId, owner.gameId));
    }

}
