/*
 * Runs when an opened post's view closes. The list's PostContent is updated from the content view,
 * and if the post is now marked deleted it is removed from the visible list, the post count is
 * lowered and the title is refreshed.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.dialog.PostViewCallback;
import com.netease.eplay.content.Content;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.data.ReadTracker;

class PostActionCallback implements PostViewCallback {
    final GamePostItemClickListener listener;
    final PostContent content;

    PostActionCallback(GamePostItemClickListener listener_, PostContent content_) {
        listener = listener_;
        content = content_;
    }

    @Override
    public void onViewClosed(View view) {
        if (view instanceof GamePostContentView) {
            Content content_ = ((GamePostContentView) view).getInitContent();
            if (content_ != null) {
                // This updates the same object the list holds, so allPosts holds the changed
                // object too, and later rebuilds of posts skip it as deleted.
                content.update(content_);
                if (content.isDeleted()) {
                    // removed
                    ReadTracker.decreasePostCount();
                    // The count is read back from ReadTracker so the view and the tracker agree.
                    listener.owner.postCount = ReadTracker.getPostCount();
                    listener.owner.updateTitle();
                    listener.owner.posts.remove(content);
                    listener.owner.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
