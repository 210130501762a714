package com.netease.eplay.dialog;

import android.view.View;

/**
 * Told when a page pushed with it is closed by PageManager.goBack.
 */
public interface PostViewCallback {

    /**
     * @param closedPage the page that was just taken off the back stack
     */
    void onViewClosed(View closedPage);
}
