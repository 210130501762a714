/*
 * Opens the likes page for the profile's user when clicked, doing nothing without a user and only
 * logging failures.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

class UserLikeClickListener implements View.OnClickListener {

	final MyProfileView owner;

	UserLikeClickListener(MyProfileView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.userInfo != null) {
			try {
				ContentActions.openUserLikes(owner.userInfo.userId);
			} catch (Exception e) {
				EplayLog.logError(e);
			}
		}
	}
}
