package com.netease.eplay.ui;

import com.netease.eplay.network.PageRequest;
import com.netease.eplay.view.FooterLoadListener;

class LoadMoreListener3 implements FooterLoadListener {
	final RefinedPostListView owner;
	
	LoadMoreListener3(RefinedPostListView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadMore() {
		// Raised before the request. An empty or failed response lowers it again.
		owner.page++;
		PageRequest pageRequest = new PageRequest(owner.page);				
		owner.sendRequest(pageRequest);
	}
}
