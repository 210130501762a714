/*
 * Adds one to the post's likeCount after a like succeeds, so later reads of this post see the new
 * total.
 */
package com.netease.eplay.ui;

import com.netease.eplay.content.GlobalPostContent;
import com.netease.eplay.view.LikeSuccessCallback;

class LikeCallback implements LikeSuccessCallback {
    final PostListAdapter adapter;
    final GlobalPostContent post;

    LikeCallback(PostListAdapter adapter, GlobalPostContent post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onLikeSuccess() {
        post.likeCount += 1;
    }
}
