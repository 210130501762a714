/*
 * Raises the owner's shared page counter and requests that page; RefinedPostListView lowers page
 * again if the reply is empty or fails.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.PageRequest;
import com.netease.eplay.view.FooterLoadListener;

class RefinedPostLoadMoreListener implements FooterLoadListener {
	final RefinedPostListView owner;
	
	RefinedPostLoadMoreListener(RefinedPostListView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadMore() {
		owner.page++;
		PageRequest pageRequest = new PageRequest(owner.page);				
		owner.sendRequest(pageRequest);
	}
}
