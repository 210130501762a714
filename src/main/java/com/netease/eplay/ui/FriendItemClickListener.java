/*
 * Opens the profile of the tapped friend in the owner's list view, using the friend's userId, and
 * logs any exception from opening it instead of letting it escape the click handler.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.Friend;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendListView owner;

	FriendItemClickListener(FriendListView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend friend = (Friend) owner.listView.getItemAtPosition(position);
		// A null item, which the adapter returns for its title row, is ignored.
		if (friend != null)
			try {
				ContentActions.openUserProfile(friend.userId);
			} catch (Exception e) {
				EplayLog.logError(e);
			}
	}
}
