/*
 * Click action for the friend-request header: calls ContentActions.showFriendRequests, logging any
 * exception through EplayLog instead of throwing it.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.api.EplayLog;

class TotalRequestClickListener implements View.OnClickListener {

	TotalRequestClickListener(FriendListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			ContentActions.showFriendRequests();
		} catch (Exception e) {
			EplayLog.logError(e);
		}
	}
	final FriendListView owner;
}
