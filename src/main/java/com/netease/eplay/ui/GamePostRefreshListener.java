/*
 * Pull-to-refresh restarts paging. With pageIndex at 0, the list response replaces all merged
 * posts, the sticky posts and the refined count, and the post count is fetched again alongside.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.ThemeCountRequest;
import com.netease.eplay.network.ThemeListRequest;
import com.netease.eplay.view.OnRefreshListener;

class GamePostRefreshListener implements OnRefreshListener {
    final GamePostListView owner;

    GamePostRefreshListener(GamePostListView owner_) {
        owner = owner_;
    }

    @Override
    public void onRefresh() {
        owner.pageIndex = 0;
        owner.sendRequest(new ThemeCountRequest(owner.typeId));
        owner.sendRequest(new ThemeListRequest(owner.typeId, owner.pageIndex));
    }
}
