/*
 * Pull-to-refresh handler: it resets page to 0 so that the reply replaces the post set, then
 * re-requests the selected type with ThemeRequest and TypePageRequest.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.ThemeRequest;
import com.netease.eplay.network.TypePageRequest;
import com.netease.eplay.view.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final PostListView postList;

    RefreshListener(PostListView postList) {
        this.postList = postList;
    }

    @Override
    public void onRefresh() {
        postList.page = 0;
        postList.sendRequest(new ThemeRequest(postList.selectedTypeId));
        postList.sendRequest(new TypePageRequest(postList.selectedTypeId, postList.page));
    }
}
