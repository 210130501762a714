/*
 * Reacts to a post detail view closing by copying that view's post into the list's post. If the
 * post is now deleted, it lowers the stored count, updates the title and drops the row.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.data.ReadTracker;
import com.netease.eplay.content.Content;
import com.netease.eplay.content.GlobalPostContent;
import com.netease.eplay.dialog.PostViewCallback;

class PostActionListener implements PostViewCallback {
    final PostItemClickListener itemClick;
    final GlobalPostContent post;

    PostActionListener(PostItemClickListener listener, GlobalPostContent post) {
        this.itemClick = listener;
        this.post = post;
    }

    @Override
    public void onViewClosed(View view) {
        if(view instanceof PostContentView) {
            GlobalPostContent deleted = ((PostContentView)view).getPost();
            if(deleted != null) {
                // The update must come first, since isDeleted reads the state just copied in.
                post.update((Content) deleted);
                if(post.isDeleted()) {
                    ReadTracker.decreasePostCount();
                    // The field is read back from ReadTracker after the decrement so that both
                    // hold the same count.
                    itemClick.postList.postCount = ReadTracker.getPostCount();
                    itemClick.postList.updateTitle();
                    itemClick.postList.visiblePosts.remove(post);
                    itemClick.postList.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
