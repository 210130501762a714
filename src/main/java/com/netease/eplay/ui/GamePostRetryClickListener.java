/*
 * Retry handler for the load-failure screen. It resends the list request for the current
 * pageIndex, which the failure handler has already rolled back, and refreshes the post count.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.ThemeCountRequest;
import com.netease.eplay.network.ThemeListRequest;

class GamePostRetryClickListener implements View.OnClickListener {
    final GamePostListView owner;

    GamePostRetryClickListener(GamePostListView owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(View view) {
        owner.sendRequest(new ThemeListRequest(owner.typeId, owner.pageIndex));
        owner.sendRequest(new ThemeCountRequest(owner.typeId));
    }
}
