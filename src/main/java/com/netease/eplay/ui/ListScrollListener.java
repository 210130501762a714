/*
 * Switches the title as the first list item shows or hides; showAllMode is set first because
 * updateTitle reads it to choose between the count title and the type name.
 */
package com.netease.eplay.ui;

import com.netease.eplay.view.ScrollStateCallback;

class ListScrollListener implements ScrollStateCallback {
    final PostListView postList;

    ListScrollListener(PostListView postList) {
        this.postList = postList;
    }

    @Override
    public void onShow() {
        postList.showAllMode = true;
        postList.updateTitle();
    }

    @Override
    public void onHide() {
        postList.showAllMode = false;
        postList.updateTitle();
    }
}
