/*
 * Retry action for a failed friend-list load: resends FriendListRequest for the current user,
 * doing nothing when FriendListView has no user info.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.FriendListRequest;

class FriendListRetryClickListener implements View.OnClickListener {
	final FriendListView owner;

	FriendListRetryClickListener(FriendListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.userInfo != null)
			owner.sendRequest(new FriendListRequest(owner.userInfo.userId));
	}
}
