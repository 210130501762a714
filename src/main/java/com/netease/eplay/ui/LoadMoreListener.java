/*
 * Footer load-more handler: it increments the shared page and requests that page for the selected
 * type, and PostListView steps page back when that page comes back empty or fails.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.TypePageRequest;
import com.netease.eplay.view.FooterLoadListener;

class LoadMoreListener implements FooterLoadListener {
    final PostListView postList;

    LoadMoreListener(PostListView postList) {
        this.postList = postList;
    }

    @Override
    public void onLoadMore() {
        postList.page++;
        postList.sendRequest(new TypePageRequest(postList.selectedTypeId, postList.page));
    }
}
