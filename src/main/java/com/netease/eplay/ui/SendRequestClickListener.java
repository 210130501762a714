/*
 * Sends one SendFriendRequest for all checked users, or shows a toast when none are checked. The
 * ids then move from selected to sent and the list redraws, so those rows turn disabled and the
 * sent toast shows before any reply arrives.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.SendFriendRequest;
import com.netease.eplay.R;

class SendRequestClickListener implements View.OnClickListener {
	final FriendRecommendView owner;

	SendRequestClickListener(FriendRecommendView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.selected == null || owner.selected.size() == 0) {
			owner.showToastRes(R.string.etoast_friends_select_user);
			return;
		}

		SendFriendRequest request = new SendFriendRequest(owner.selected);
		owner.sendRequest(request);

		owner.sent.addAll(owner.selected);
		owner.selected.clear();
		owner.adapter.notifyDataSetChanged();

		owner.showToastRes(R.string.etoast_friends_already_sent);
	}
}
