/*
 * Lists recommended users with check boxes so several can be sent friend requests at once.
 * initView wires the adapter, item clicks to the user profile and the send button, then requests
 * the recommendation list; reply 29 appends its items and a failure offers a retry. selected holds
 * checked user ids and sent the ids already sent; SendRequestClickListener moves ids from selected
 * into sent, and reply 21 with result 0 records each id in sent in AccountStore.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.messages.AddFriendResult;
import com.netease.eplay.messages.FriendSearchResult;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.RecommendListResponse;
import com.netease.eplay.network.RecommendListRequest;
import com.netease.eplay.R;
import com.netease.eplay.view.RefreshListView;
import com.netease.eplay.view.SearchBox;

import java.util.ArrayList;
import java.util.HashSet;

public class FriendRecommendView extends StatefulFrameLayout {

	public static final int TYPE_FRIEND_RECOMMEND = 32;
	RecommendListAdapter adapter;
	/**
	 * Only grows: each message 29 reply appends its items.
	 */
	ArrayList recommended;
	/**
	 * Ids of checked rows not yet sent; the adapter restores check boxes from it when rows are
	 * reused.
	 */
	HashSet selected;
	/**
	 * Ids already sent from this view; their rows draw checked and disabled.
	 */
	HashSet sent;
	SearchBox searchView;
	private RefreshListView listView;
	private boolean firstAttach;

	public FriendRecommendView(Context context, StatusCallback presenter) {
		super(context);
		this.presenter = presenter;

		recommended = new ArrayList();
		selected = new HashSet();
		sent = new HashSet();
		firstAttach = true;

		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View friendRecommendView = inflater.inflate(R.layout.eplay_l_friend_recommend, this);

		searchView = (SearchBox) friendRecommendView.findViewById(R.id.mySearchView1);

		listView = (RefreshListView) friendRecommendView.findViewById(R.id.listView);
		listView.setFooterViewType(6);

		Button button = (Button) friendRecommendView.findViewById(R.id.buttonSendAddFriend);
		adapter = new RecommendListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		button.setOnClickListener(new SendRequestClickListener(this));

		if (searchView != null) {
			if (firstAttach) {
				searchView.setVisibility(View.GONE);
			} else {
				searchView.setSearchButtonOnClickListener(new SearchClickListener(this));
			}
		}

		// Loading state first, then the recommendation request whose reply is message 29.
		showLoadingDelayed();
		sendRequest(new RecommendListRequest());
	}

	@Override
	public void OnMessageReceived(int messageId, Message2 message) {
		super.OnMessageReceived(messageId, message);

		switch (messageId) {
		case 29:
			ArrayList recommend = ((RecommendListResponse) message).items;
			// A null item list leaves the current rows unchanged.
			if (recommend != null) {
				recommended.addAll(recommend);
				adapter.notifyDataSetChanged();
			}
			break;
		// A result of 0 shows the "already sent" toast and clears the search box.
		case 31:
			FriendSearchResult searchFriendResponse = (FriendSearchResult) message;

			if (searchFriendResponse.result == 0) {
				showToastRes(R.string.etoast_friends_already_sent);
				if (searchView != null) {
					searchView.clearSearchString();
				}
			}
			break;
		// A successful send is recorded in AccountStore for every invited user, since the reply
		// names only the first, so each one's page reads "request sent" until that user answers.
		case 21:
			AddFriendResult addFriendResponse = (AddFriendResult) message;
			if (addFriendResponse.result == 0) {
				for (Object userId : sent) {
					AccountStore.addSentRequest((Integer) userId);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRecvFailedCode(int messageId, int code) {
		switch (messageId) {
		case 29:
			showLoadFailedRetry(new RefreshRecommendClickListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		String titleString = getErrorText(R.string.etext_title_friend_recommend);
		presenter.onEvent(TYPE_FRIEND_RECOMMEND, titleString);
		listView.setSelection();

		// The send result (21) is listened for only while attached; detach drops it with every
		// other listener.
		MessageDispatcher.getInstance().addListener(21, this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		MessageDispatcher.getInstance().removeListenerFromAll(this);
		super.onDetachedFromWindow();
	}
}
