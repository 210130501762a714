package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.content.Content;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.dialog.PostViewCallback;

class PostContentClickCallback implements PostViewCallback {
    final RefinedPostItemClickListener listener3;
	final PostContent post;
	
	PostContentClickCallback(RefinedPostItemClickListener listener3, PostContent post) {
        this.listener3 = listener3;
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
