/*
 * Opens the profile of the tapped recommended user, skipping rows whose item is null; any
 * exception from ContentActions is logged through EplayLog instead of propagating.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.Friend;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	RecommendItemClickListener(FriendRecommendView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend friend = (Friend) parent.getItemAtPosition(position);
		if (friend != null)
			try {
				ContentActions.openUserProfile(friend.userId);
			} catch (Exception e) {
				EplayLog.logError(e);
			}
	}
	final FriendRecommendView owner;
}
