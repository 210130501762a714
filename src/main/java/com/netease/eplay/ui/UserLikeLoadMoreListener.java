/*
 * Footer load-more handler that advances the owner's pageIndex and requests that page of likes;
 * the owner rolls the index back on an empty or failed page.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.UserLikeListRequest;
import com.netease.eplay.view.FooterLoadListener;

class UserLikeLoadMoreListener implements FooterLoadListener {

    final UserLikeListView owner;

    UserLikeLoadMoreListener(UserLikeListView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.pageIndex++;
        UserLikeListRequest request = new UserLikeListRequest(owner.userId, owner.pageIndex);
        owner.sendRequest(request);
    }
}
