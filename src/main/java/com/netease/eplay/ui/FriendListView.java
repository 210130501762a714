/*
 * Shows the current user's friends in a list, with a header row summarising pending friend
 * requests when any exist. Both lists are first copied from AccountStore; a FriendListRequest then
 * refreshes friends, and its reply (message 30) is stored in AccountStore and re-read, while a
 * failure offers a retry. showLoading adds or rebuilds the request header, or removes it and shows
 * the empty state when nothing is left; it runs at setup, on each attach after the first, and on
 * FriendRequestsChangedEvent once friends have loaded. Detach unregisters from EventBus and
 * removes the view from every dispatcher listener.
 */
package com.netease.eplay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.eplay.event.FriendRequestsChangedEvent;
import de.greenrobot.event.EventBus;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.Friend;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.messages.ListResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.FriendListRequest;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.R;
import com.netease.eplay.view.RoundedImageView;

import java.util.ArrayList;

public class FriendListView extends StatefulFrameLayout {

	public static final int TYPE_FRIEND_LIST = 34;
	ListView listView;
	ArrayList friends;
	private ArrayList requests;
	/**
	 * Largest request count shown as a plain number in the header badge.
	 */
	private static final int MAX_BADGE_COUNT = 99;
	/**
	 * True only until the first attach, which skips the reload since initView has just copied the
	 * same lists.
	 */
	private boolean firstAttach;
	/**
	 * Set by the first message 30 reply, even one with no items; FriendRequestsChangedEvent is
	 * ignored before then.
	 */
	private boolean loaded;
	/**
	 * Avatar slots in the request header: 6 in landscape, 4 otherwise. Static, so it holds the
	 * value from the most recently constructed view.
	 */
	private static int columnCount = 0;
	private View headerView;
	UserInfo userInfo;

	public FriendListView(Context context, StatusCallback presenter) {
		super(context);
		this.presenter = presenter;

		friends = new ArrayList();
		requests = new ArrayList();
		firstAttach = true;
		loaded = false;

		userInfo = AccountStore.getCurrentUser();

		if (DeviceUtil.isLandscape(context))
			columnCount = 6;
		else
			columnCount = 4;

		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.eplay_l_friend_list, this);
		this.listView = ((ListView) view.findViewById(R.id.listView));

		this.listView.setCacheColorHint(0);
		this.listView.setOnItemClickListener(new FriendItemClickListener(this));

		ArrayList localFriends = AccountStore.getFriends();
		if (localFriends != null)
			friends.addAll(localFriends);

		ArrayList localRequests = AccountStore.getFriendRequests();
		if (localRequests != null)
			requests.addAll(localRequests);

		// The adapter field is still null here, so a request header is added before setAdapter and
		// the adapter swap in showLoading is skipped.
		showLoading();

		adapter = new FriendListAdapter(this);
		listView.setAdapter(adapter);

		if (userInfo != null) {
			showLoadingDelayed();
			sendRequest(new FriendListRequest(userInfo.userId));
		} else {
			// Without a current user no request is sent and the failure state shows instead.
			String noUserError = getErrorText(R.string.etext_friends_no_user_info);
			showLoadFailed(noUserError);
		}
	}

	@Override
	public void OnMessageReceived(int messageId, Message2 message) {
		super.OnMessageReceived(messageId, message);

		switch (messageId) {
		case 30:
			// Reply items go into AccountStore first and friends is re-read from there; null items
			// keep the current list.
			ArrayList data = ((ListResponse) message).items;
			if (data != null) {
				AccountStore.setFriends(data);
				friends.clear();
				ArrayList localFriends = AccountStore.getFriends();
				if (localFriends != null)
					friends.addAll(localFriends);
				adapter.notifyDataSetChanged();
			}

			// Empty state only when there are no friends and no requests; with requests the header
			// stays visible.
			if (friends.isEmpty() && requests.isEmpty()) {
				showEmpty();
			}
			loaded = true;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRecvFailedCode(int messageId, int code) {
		switch (messageId) {
		case 30:
			showLoadFailedRetry(new FriendListRetryClickListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {

		String titleString = getErrorText(R.string.etext_title_friends_list);
		presenter.onEvent(TYPE_FRIEND_LIST, titleString);
		// Later attaches re-copy friends and requests from AccountStore and rebuild the header.
		if (!firstAttach) {
			friends.clear();
			ArrayList numArrayList = AccountStore.getFriends();
			if (numArrayList != null)
				friends.addAll(numArrayList);
			requests.clear();
			ArrayList requestId = AccountStore.getFriendRequests();
			if (requestId != null)
				requests.addAll(requestId);
			showLoading();
			listView.requestFocus();
		}
		firstAttach = false;
		// Registered on every attach and unregistered on detach, so FriendRequestsChangedEvent
		// arrives only while attached.
		EventBus.getDefault().register(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		MessageDispatcher.getInstance().removeListenerFromAll(this);
		EventBus.getDefault().unregister(this);
		presenter.onStateChanged(false);
		super.onDetachedFromWindow();
	}

	public void onEventMainThread(FriendRequestsChangedEvent event) {
		if (loaded) {
			removeStateViews();
			requests.clear();
			ArrayList numArrayList = AccountStore.getFriendRequests();
			if (numArrayList != null)
				requests.addAll(numArrayList);

			showLoading();

			// The title is resent only when the list now holds exactly one request.
			if (requests.size() == 1) {
				String titleString = getErrorText(R.string.etext_title_friends_list);
				presenter.onEvent(TYPE_FRIEND_LIST, titleString);
			}
		}
	}

	@SuppressLint("InflateParams")
	private void showLoading() {
		if (requests.isEmpty()) {
			if (headerView != null) {
				listView.removeHeaderView(headerView);
				headerView = null;
			}
			if (friends.isEmpty())
				showEmpty();
		} else {
			if (headerView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				headerView = inflater.inflate(R.layout.eplay_l_friend_list_total_request, null, false);
				headerView.setOnClickListener(new TotalRequestClickListener(this));
				// On older Android a ListView can refuse a header added after its adapter is set,
				// so the adapter is detached around addHeaderView and set back.
				if (adapter != null)
					listView.setAdapter(null);
				listView.setHeaderDividersEnabled(false);
				listView.addHeaderView(headerView);
				if (adapter != null)
					listView.setAdapter(adapter);
			}
			// the header thumbnail ids are resolved by field name
			RoundedImageView[] roundedImageView = new RoundedImageView[columnCount];
			// Needs fields roundedImageView1 to roundedImageView<columnCount> in R.id, for example 1
			// to 6 in landscape. A missing field is logged and leaves its slot null.
			for (int i = 0; i < columnCount; i++) {
				try {
					String name = "roundedImageView" + (i + 1);
					Class classS = Class.forName("com.netease.eplay.R$id");
					int id = classS.getField(name).getInt(classS);
					roundedImageView[i] = (RoundedImageView) headerView.findViewById(id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			TextView textView = (TextView) headerView.findViewById(R.id.textView2);
			int requestLength = requests.size();
			// At most columnCount avatars: 9 requests in portrait show 4, while 2 requests show 2
			// and hide slots 3 and 4.
			int imageLength = requestLength > columnCount ? columnCount : requestLength;

			for (int i = 0; i < imageLength; i++) {
				roundedImageView[i].setSizeRatio(0, 1, 1);
				roundedImageView[i].setVisibility(View.VISIBLE);
				ImageLoader.load(0, ((Friend) requests.get(i)).avatarUrl, roundedImageView[i]);
			}

			for (int i = imageLength; i < columnCount; i++)
				roundedImageView[i].setVisibility(View.INVISIBLE);

			// 150 requests show "99+"; exactly 99 shows "99".
			if (requests.size() > MAX_BADGE_COUNT)
				textView.setText(String.valueOf(MAX_BADGE_COUNT) + "+");
			else
				textView.setText(String.valueOf(requests.size()));
		}
	}

	/**
	 * Still null during the first showLoading call from initView, which is why showLoading checks
	 * it.
	 */
	private FriendListAdapter adapter;
}
