/*
 * Game-row click handler; UserInfoView.showLoading then opens browserUrl, but only once the user
 * info has loaded.
 */
package com.netease.eplay.ui;

import android.view.View;

class BrowserClickListener implements View.OnClickListener{
	final UserInfoView owner;

	BrowserClickListener(UserInfoView userView) {
	    owner = userView;
    }

    @Override
	public void onClick(View view) {
		owner.showLoading();
	}
}
