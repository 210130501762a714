/*
 * Handed to ContentActions.openPost when a listed post is opened. When the opened view closes, it
 * copies that view's initial content back into the listed PostContent through update.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.content.Content;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.dialog.PostViewCallback;

class PostContentClickCallback implements PostViewCallback {
    final RefinedPostItemClickListener listener;
	final PostContent post;
	
	PostContentClickCallback(RefinedPostItemClickListener listener, PostContent post) {
        this.listener = listener;
		this.post = post;
	}

	@Override
	public void onViewClosed(View view) {
		// Only a GamePostContentView with non-null initial content updates the listed post in place.
		if (view instanceof GamePostContentView) {
			Content content = ((GamePostContentView)view).getInitContent();
			if (content != null) {
				
				post.update(content);
			}
		}
	}

}
