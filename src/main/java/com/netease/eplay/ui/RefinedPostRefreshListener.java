/*
 * On pull-to-refresh, resets the owner's shared page counter to 0 and requests that page;
 * RefinedPostListView's reply or failure handler then ends the refresh animation.
 */
package com.netease.eplay.ui;

import com.netease.eplay.network.PageRequest;
import com.netease.eplay.view.OnRefreshListener;

class RefinedPostRefreshListener implements OnRefreshListener {
	final RefinedPostListView owner;

	RefinedPostRefreshListener(RefinedPostListView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRefresh() {
		// Resetting to page 0 makes the response replace the list.
		owner.page = 0;
		PageRequest pageRequest = new PageRequest(owner.page);				
		owner.sendRequest(pageRequest);
	}

}
