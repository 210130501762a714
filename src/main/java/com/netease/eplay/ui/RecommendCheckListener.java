/*
 * Keeps FriendRecommendView.selected in step with a row's check box: checking adds the friend's
 * id, unchecking removes it, and a repeated add changes nothing.
 */
package com.netease.eplay.ui;

import android.widget.CompoundButton;

import com.netease.eplay.content.Friend;

class RecommendCheckListener implements CompoundButton.OnCheckedChangeListener {

	RecommendCheckListener(RecommendListAdapter owner, Friend friend) {
		this.owner = owner;
		this.friend = friend;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			owner.owner.selected.add(friend.userId);
		else
			owner.owner.selected.remove(friend.userId);
	}
	final RecommendListAdapter owner;
	final Friend friend;
}
