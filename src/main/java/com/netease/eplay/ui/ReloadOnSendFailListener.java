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
        // Rebuilds the initViews request from the stored gameId and userId.
        owner.sendRequest(new GameCheckRequest(owner.gameId, owner.userId));
    }

}
