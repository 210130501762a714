/*
 * Shows the owning FriendSearchView's in-development toast whenever the view it is attached to is
 * clicked.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.R;

class ComingSoonClickListener implements View.OnClickListener {

	final FriendSearchView owner;

	ComingSoonClickListener(FriendSearchView fs) {
		owner = fs;
	}

	@Override
	public void onClick(View arg0) {
		owner.showToastRes(R.string.etoast_developing);
	}
}
