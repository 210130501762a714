/*
 * Passes each layout event's portrait flag and title height to PostReplyView.adjustLayout.
 */
package com.netease.eplay.ui;

import com.netease.eplay.callback.ConnectCallback;

class ReplyLayoutListener implements ConnectCallback {
    final PostReplyView owner;

    ReplyLayoutListener(PostReplyView view) {
        owner = view;
    }

    @Override
    public void onResult(boolean isPortrait, int titleHeight) {
        owner.adjustLayout(isPortrait, titleHeight);
    }
}
