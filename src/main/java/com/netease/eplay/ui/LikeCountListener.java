package com.netease.eplay.ui;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.view.LikeSuccessCallback;

class LikeCountListener implements LikeSuccessCallback {
    final PostListAdapter2 adapter;
    final PostContent content;

    LikeCountListener(PostListAdapter2 adapter_, PostContent content_) {
        adapter = adapter_;
        content = content_;
    }

    @Override
    public void onLikeSuccess() {
        // Keeps the listed post's count in step with the like, so a later full bind shows the new
        // value.
        content.likeCount++;
    }
}
