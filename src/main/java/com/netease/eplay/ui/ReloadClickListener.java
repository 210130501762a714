/*
 * Retries a failed load by requesting the current page again; it uses postId, so it works before
 * any post has arrived.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.PostPageRequest;

class ReloadClickListener implements View.OnClickListener {
	final GamePostContentView postView;
	
	ReloadClickListener(GamePostContentView postView) {
		this.postView = postView;
	}
	
	@Override
	public void onClick(View v) {
		postView.sendRequest(new PostPageRequest(postView.postId, postView.pageIndex));
	}
}
