package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.action.ContentActions;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.Friend;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	
	final FriendRequestView owner;

	FriendItemClickListener(FriendRequestView fv) {
		owner = fv;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View arg1, int position, long arg3) {
		Friend friend = (Friend) owner.listView.getItemAtPosition(position);
		if (friend != null) {
			try {
				ContentActions.showUserInfo(friend.userId);
			} catch (Exception exc) {
				EplayLog.logError(exc);
			}
		}
	}
}
