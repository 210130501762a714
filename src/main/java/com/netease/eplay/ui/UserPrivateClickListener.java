/*
 * Opens a private chat with the profile's user ID when clicked, doing nothing without a user and
 * only logging failures.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

class UserPrivateClickListener implements View.OnClickListener {

	final MyProfileView owner;

	UserPrivateClickListener(MyProfileView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.userInfo != null) {
			try {
				ContentActions.openPrivateChat(owner.userInfo.userId);
			} catch (Exception e) {
				EplayLog.logError(e);
			}
		}
	}
}
