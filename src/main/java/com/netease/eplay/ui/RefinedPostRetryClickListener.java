/*
 * Retry handler shown when the list fails to load while empty. It resends a refresh request and a
 * request for the owner's current page, which the failure has already rolled back.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.PageRequest;
import com.netease.eplay.network.RefreshRequest;

class RefinedPostRetryClickListener implements View.OnClickListener {
	final RefinedPostListView owner;

	RefinedPostRetryClickListener(RefinedPostListView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.sendRequest(new RefreshRequest());
		PageRequest pageRequest = new PageRequest(owner.page);				
		owner.sendRequest(pageRequest);
	}
	
}
