/*
 * Searches for a user by the id typed in the owner's search box. Empty input does nothing;
 * otherwise the keyboard is hidden, and the current user's own id gets a toast instead of a
 * SearchFriendRequest.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.network.SearchFriendRequest;
import com.netease.eplay.R;
import com.netease.eplay.view.SearchBox;

class SearchClickListener implements SearchBox.OnSearchButtonClickListener {
	final FriendRecommendView owner;

	SearchClickListener(FriendRecommendView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String userId = owner.searchView.getSearchString();

		if (userId.length() > 0) {
			owner.hideKeyboard();

			if (!AccountStore.isSelf(userId)) {
				SearchFriendRequest request = new SearchFriendRequest(userId);
				owner.sendRequest(request);
			} else {
				owner.showToastRes(R.string.etoast_friends_forbid_add_self);
			}
		}
	}
}
