/*
 * Hides the owner's red point and opens the user news page when clicked, doing nothing without a
 * user and only logging failures.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

class UserNewsClickListener implements View.OnClickListener {
	
	final MyProfileView owner;
	
	UserNewsClickListener(MyProfileView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The red point is hidden before the page opens, so it stays hidden even if opening
		// throws.
		if (owner.userInfo != null) {
			//点击动态，消除小红点
			owner.newsRedPoint.setVisibility(View.INVISIBLE);
			
			try {
				//点击动态，打开新页面
				ContentActions.openUserNews();
			} catch (Exception e) {
				EplayLog.logError(e);
			}
		}
	}
}
