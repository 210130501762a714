/*
 * Handles the accept, block and ignore buttons of a friend request row. Each button sends the
 * matching request for this friend's user id through the owning FriendRequestView.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.content.Friend;
import com.netease.eplay.network.AcceptFriendRequest;
import com.netease.eplay.network.BlockFriendRequest;
import com.netease.eplay.network.IgnoreFriendRequest;
import com.netease.eplay.R;

class FriendActionListener implements android.view.View.OnClickListener {

	final FriendRequestView owner;
	Friend friend;

	FriendActionListener(FriendRequestView fv, Friend fri) {
		owner = fv;
		friend = fri;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Accept only sends the request and leaves the local request list unchanged.
		if (id == R.id.acceptBtn) {
			AcceptFriendRequest request = new AcceptFriendRequest(friend.userId);
			owner.sendRequest(request);
		} else {
			// Block and ignore also remove the request from AccountStore at once. They then
			// rebuild the owner's list from the store, collapse any expanded row and refresh the
			// adapter.
			if (id == R.id.blockBtn) {
				BlockFriendRequest request = new BlockFriendRequest(friend.userId);
				owner.sendRequest(request);
				AccountStore.removeFriendRequest(friend.userId);
				owner.requests.clear();
				owner.requests.addAll(AccountStore.getFriendRequests());
				owner.adapter.collapse();
				owner.adapter.notifyDataSetChanged();
			} else if (id == R.id.ignoreBtn) {
				IgnoreFriendRequest request = new IgnoreFriendRequest(friend.userId);
				owner.sendRequest(request);
				AccountStore.removeFriendRequest(friend.userId);
				owner.requests.clear();
				owner.requests.addAll(AccountStore.getFriendRequests());
				owner.adapter.collapse();
				owner.adapter.notifyDataSetChanged();
			}
		}
	}
}
