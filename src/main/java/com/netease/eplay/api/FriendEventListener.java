/*
 * Keeps the local friend store in step with server pushes. Op 22 carries a FriendNotice whose
 * friend is saved, op 24 carries a FriendUpdate whose friend updates the stored entry, and op 100
 * triggers a full refresh. Failure callbacks are ignored. isSupported tells a caller which op
 * codes this listener handles.
 */
package com.netease.eplay.api;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.content.Friend;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.messages.FriendNotice;
import com.netease.eplay.messages.FriendUpdate;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.Request;

public class FriendEventListener implements MessageCallback {
	private int[] supportedOpCodes = new int[] {22, 24, 100};

	@Override
	public void OnMessageReceived(int opCode, Message2 response) {
		switch (opCode) {
		case 22: {
			// A push whose friend is null changes nothing in the store.
			Friend friend = ((FriendNotice) response).friend;
			if (friend != null) {
				AccountStore.saveFriend(friend);
			}
			break;
		}
		case 24: {
			Friend friend = ((FriendUpdate) response).friend;
			if (friend != null) {
				AccountStore.updateFriend(friend);
			}
			break;
		}
		case 100:
			AccountStore.refreshFriends();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageRecvFailed(Request request, RecvError error) {
		// do nothing here
	}

	@Override
	public void OnMessageSendFailed(Request request, SendError error) {
		// do nothing here
	}

	/**
	 * A linear scan over the three codes; for example, 24 returns true and 23 returns false.
	 */
	public boolean isSupported(int opCode) {
		boolean result = false;
		for (int item : supportedOpCodes) {
			if (item == opCode) {
				result = true;
				break;
			}
		}
		return result;
	}
}
