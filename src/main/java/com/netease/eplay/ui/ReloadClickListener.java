package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.PostPageRequest;

class ReloadClickListener implements View.OnClickListener {
	final PostContentView2 postView;
	
	ReloadClickListener(PostContentView2 postView) {
		this.postView = postView;
	}
	
	@Override
	public void onClick(View v) {
		// Retries the current pageIndex using postId, because the post may not be loaded yet.
		postView.sendRequest(new PostPageRequest(postView.postId, postView.pageIndex));
	}
}
