/*
 * Footer load-more listener that requests the owner's current page again, keyed by the post's
 * content id, through sendRequest.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.IdPageRequest;
import com.netease.eplay.view.FooterLoadListener;

class RetryAction implements FooterLoadListener {

	final PostContentView owner;

	RetryAction(PostContentView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.sendRequest(new IdPageRequest(owner.post.contentId, owner.pageIndex));
	}

}
