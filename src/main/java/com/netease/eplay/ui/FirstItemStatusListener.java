/*
 * Records in the owning list view whether the list's first item is visible, and refreshes its
 * title each time that visibility changes.
 */
package com.netease.eplay.ui;

import com.netease.eplay.view.ScrollStateCallback;

class FirstItemStatusListener implements ScrollStateCallback {
    final GamePostListView owner;

    FirstItemStatusListener(GamePostListView owner_) {
        owner = owner_;
    }

    @Override
    public void onShow() {
        owner.firstItemShowing = true;
        owner.updateTitle();
    }

    @Override
    public void onHide() {
        owner.firstItemShowing = false;
        owner.updateTitle();
    }
}
