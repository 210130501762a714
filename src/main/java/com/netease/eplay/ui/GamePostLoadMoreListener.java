/*
 * Requests the next page of the current type when the footer asks for more. GamePostListView
 * decrements pageIndex again if that page comes back empty or fails.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.ThemeListRequest;
import com.netease.eplay.view.FooterLoadListener;

class GamePostLoadMoreListener implements FooterLoadListener {
    final GamePostListView owner;

    GamePostLoadMoreListener(GamePostListView owner_) {
        owner = owner_;
    }

    @Override
    public void onLoadMore() {
        owner.pageIndex++;
        owner.sendRequest(new ThemeListRequest(owner.typeId, owner.pageIndex));
    }
}
