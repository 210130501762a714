/*
 * Opens a full-size preview dialog of the profile user's avatar, passed to ImagePreviewDialog as a
 * one-item URL list that starts at index 0.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.dialog.ImagePreviewDialog;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

import java.util.ArrayList;

/**
 * Open dialog with big avatar photo.
 *
 */
class AvatarPreviewClickListener implements View.OnClickListener {
	final UserProfileView userInfoView;
	
	AvatarPreviewClickListener(UserProfileView userInfoView){
		this.userInfoView = userInfoView;
	}

	@Override
	public void onClick(View v) {
		// Clicks that come before the profile reply has set user do nothing.
		if (userInfoView.user != null) {
			ArrayList<String> urlList = new ArrayList<String>();
			urlList.add(userInfoView.user.avatarUrl);
			new ImagePreviewDialog(ResourceUtil.getContext(), R.style.dialog_image_preview, urlList, 0).show();
		}
	}
}
