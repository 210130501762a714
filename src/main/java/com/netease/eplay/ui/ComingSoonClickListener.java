package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.util.StringRes;

class ComingSoonClickListener implements View.OnClickListener {

	final FriendSearchView owner;

	ComingSoonClickListener(FriendSearchView fs) {
		owner = fs;
	}

	@Override
	public void onClick(View arg0) {
		owner.showToastRes(StringRes.etoast_developing);
	}
}
