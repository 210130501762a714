/*
 * Opens the user photo page when the profile's first row is clicked, doing nothing without a user
 * and only logging failures.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

class UserPhotoClickListener implements View.OnClickListener {
	
	final MyProfileView owner;
	
	UserPhotoClickListener(MyProfileView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.userInfo != null) {
			try {
				ContentActions.openUserPhoto();
			} catch (Exception e) {
				EplayLog.logError(e);
			}
		}
	}
}
