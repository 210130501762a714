/*
 * Footer load-more handler that advances the owner's pageIndex and requests that page; the owner
 * undoes the increment if the page comes back empty or fails.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.UserDiscussListRequest;
import com.netease.eplay.view.FooterLoadListener;

class UserDiscussLoadMoreListener implements FooterLoadListener {

    final UserDiscussListView owner;

    UserDiscussLoadMoreListener(UserDiscussListView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.pageIndex++;
        UserDiscussListRequest request = new UserDiscussListRequest(owner.userId, owner.pageIndex);
        owner.sendRequest(request);
    }
}
