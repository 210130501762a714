/*
 * Set on a row's LikeView. When a like succeeds, it adds one to likeCount on that row's
 * PostContent, which the adapter passes to setLikeCount when it binds the row.
 */
package com.netease.eplay.ui;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.view.LikeSuccessCallback;

class LikeSuccessListener implements LikeSuccessCallback {
	final RefinedPostListAdapter listAdapter;
	final PostContent content;
	
	LikeSuccessListener(RefinedPostListAdapter listAdapter, PostContent content) {
		this.listAdapter = listAdapter;
		this.content = content;
	}
	
	@Override
	public void onLikeSuccess() {
		content.likeCount++;
	}

}
