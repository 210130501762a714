/*
 * Retry button handler: it resends the same two requests for the selected type, reusing the page
 * value that the failure handler may already have rolled back.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.ThemeRequest;
import com.netease.eplay.network.TypePageRequest;

class RetryClickListener implements View.OnClickListener {
    final PostListView postList;

    RetryClickListener(PostListView postList) {
        this.postList = postList;
    }

    @Override
    public void onClick(View arg0) {
        postList.sendRequest(new ThemeRequest(postList.selectedTypeId));
        postList.sendRequest(new TypePageRequest(postList.selectedTypeId, postList.page));
    }
}
