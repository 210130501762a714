/*
 * Opens the profile of the friend in the tapped request row. A null item, as the adapter returns
 * for a position past the end, is ignored. An exception from opening the profile is only logged.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.Friend;

class FriendRequestItemClickListener implements AdapterView.OnItemClickListener {
	
	final FriendRequestView owner;

	FriendRequestItemClickListener(FriendRequestView fv) {
		owner = fv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend friend = (Friend) parent.getItemAtPosition(position);
		if (friend != null) {
			try {
				ContentActions.openUserProfile(friend.userId);
			} catch (Exception exc) {
				EplayLog.logError(exc);
			}
		}
	}
}
