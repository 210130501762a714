/*
 * Loads the next page when the list footer asks for more, using the post's id and the view's
 * current page index.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.PostPageRequest;
import com.netease.eplay.view.FooterLoadListener;

class PostLoadingListener implements FooterLoadListener {
	final GamePostContentView post;
	
	PostLoadingListener(GamePostContentView post) {
		this.post = post;
	}
	
	@Override
	public void onLoadMore() {
		// Reads post.post, so it expects the post to have been loaded already.
		post.sendRequest(new PostPageRequest(post.post.contentId, post.pageIndex));
	}
}
