/*
 * After a like succeeds, increments the like count on the content object, so later binds of that
 * post pass the new count to LikeView.
 */
package com.netease.eplay.ui;

import android.widget.BaseAdapter;

import com.netease.eplay.content.Content;
import com.netease.eplay.view.LikeSuccessCallback;

class LikeCountListener implements LikeSuccessCallback {
    final BaseAdapter adapter;
    final Content content;

    LikeCountListener(BaseAdapter adapter_, Content content_) {
        adapter = adapter_;
        content = content_;
    }

    @Override
    public void onLikeSuccess() {
        content.likeCount++;
    }
}
