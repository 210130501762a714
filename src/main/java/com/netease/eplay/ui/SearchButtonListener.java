/*
 * Handles the search button. An empty string does nothing. Otherwise the keyboard is hidden and a
 * SearchFriendRequest is sent, unless AccountStore.isSelf matches the string, in which case a
 * cannot-add-self toast is shown instead.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.network.SearchFriendRequest;
import com.netease.eplay.R;
import com.netease.eplay.view.SearchBox;

class SearchButtonListener implements SearchBox.OnSearchButtonClickListener {

	final FriendSearchView owner;

	SearchButtonListener(FriendSearchView fs) {
		owner = fs;
	}

	@Override
	public void onClick(View arg0) {
		String str = owner.searchView.getSearchString();
		if (str.length() > 0) {
			owner.hideKeyboard();
			if (!AccountStore.isSelf(str)) {
				SearchFriendRequest request = new SearchFriendRequest(str);
				owner.sendRequest(request);
			} else {
				owner.showToastRes(R.string.etoast_friends_forbid_add_self);
			}
		}
	}
}
