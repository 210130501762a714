/*
 * Friend search screen. The find-in-game entry opens the game friends list. When a search or
 * add-friend result is 0, the view shows a sent toast, records the sent request, clears the box
 * and opens that user's profile. The view reports its title on attach, listens for message 21
 * while attached, and drops every dispatcher registration on detach.
 */
package com.netease.eplay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.messages.AddFriendResult;
import com.netease.eplay.messages.FriendSearchResult;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.R;
import com.netease.eplay.view.SearchBox;

/**
 * 该类主要显示搜索朋友的界面
 */
public class FriendSearchView extends StatefulFrameLayout implements
		View.OnClickListener {

    public static final int MSG_FRIEND_SEARCH = 31;

	SearchBox searchView;

	private FrameLayout gameFindLayout;
	
	private FrameLayout neighborFindLayout;
	
	private boolean hideSearch;

	public FriendSearchView(Context context, StatusCallback callback) {
		super(context);
		presenter = callback;
		// hideSearch is always true and initViews reads it, so the neighbor entry and the search
		// box are hidden and their listeners are never attached.
		hideSearch = true;
		initViews(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View frame = inflater.inflate(R.layout.eplay_l_friend_search, this);
        searchView = (SearchBox) frame.findViewById(R.id.mySearchView1);
		gameFindLayout = (FrameLayout) frame.findViewById(R.id.findFromGame);
		neighborFindLayout = (FrameLayout) frame.findViewById(R.id.findFromNeighbor);
		
		gameFindLayout.setOnClickListener(this);
		if (hideSearch) {
			neighborFindLayout.setVisibility(View.GONE);
		} else {
			neighborFindLayout.setOnClickListener(new ComingSoonClickListener(this));
		}
		if (hideSearch) {
			searchView.setVisibility(View.GONE);
		} else {
			searchView.setSearchButtonOnClickListener(new SearchButtonListener(this));
		}
    }

	/**
	 * The base class handles the message first. Case 31 equals MSG_FRIEND_SEARCH and carries a
	 * FriendSearchResult, while case 21 carries an AddFriendResult. A non-zero result does nothing
	 * here.
	 */
	@Override
	public void OnMessageReceived(int msgId, Message2 message) {
		super.OnMessageReceived(msgId, message);
		
		switch (msgId) {
		case 31:
			FriendSearchResult searchResult = (FriendSearchResult) message;
			if (searchResult.result == 0) {
				showToastRes(R.string.etoast_friends_already_sent);
				AccountStore.addSentRequest(searchResult.user.userId);
				searchView.clearSearchString();
				ContentActions.openUserProfile(searchResult.user.userId);
			}
			break;
			
		case 21:
			AddFriendResult addResult = (AddFriendResult) message;
			if (addResult.result == 0) {
				showToastRes(R.string.etoast_friends_already_sent);
				AccountStore.addSentRequest(addResult.userId);
				searchView.clearSearchString();
				ContentActions.openUserProfile(addResult.userId);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		String title = getErrorText(R.string.etext_title_friend_search);
        presenter.onEvent(MSG_FRIEND_SEARCH, title);
		// onDetachedFromWindow undoes this registration through removeListenerFromAll.
		MessageDispatcher.getInstance().addListener(
				21, this);
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View arg0) {
		// Only the find-in-game entry is handled, and errors from opening game friends are logged
		// rather than thrown.
		int id = arg0.getId();
		if (id == R.id.findFromGame) {
			try {
				ContentActions.showGameFriends();
			} catch (Exception exc) {
				EplayLog.logError(exc);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		MessageDispatcher.getInstance().removeListenerFromAll(this);
		super.onDetachedFromWindow();
	}
}
