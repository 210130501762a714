/*
 * Retry action after a failed recommendation load: sends a new RecommendListRequest, whose reply
 * 29 appends to the owner's list.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.RecommendListRequest;

class RefreshRecommendClickListener implements View.OnClickListener {
	final FriendRecommendView owner;

	RefreshRecommendClickListener(FriendRecommendView owner) {
		this.owner =owner;
	}

	@Override
	public void onClick(View v) {
		owner.sendRequest(new RecommendListRequest());
	}
}
