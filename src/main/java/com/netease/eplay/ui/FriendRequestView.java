/*
 * Lists incoming friend requests copied from AccountStore. Each attach reports the title, listens
 * for message 22, re-copies the requests and collapses the adapter. Reply 23 removes the answered
 * request from AccountStore, then reloads the list and collapses; reply 22 only reloads. Detach
 * drops every dispatcher listener.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.messages.FriendOperationMessage;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

import java.util.ArrayList;

public class FriendRequestView extends StatefulFrameLayout {

	public final static int TYPE_FRIEND_REQUEST = 33;
	FriendRequestAdapter adapter;
	ListView listView;
	/**
	 * Copy of AccountStore's pending requests, refreshed on attach and on replies 22 and 23.
	 */
	ArrayList requests;

	public FriendRequestView(Context context, StatusCallback presenter) {
		super(context);
		this.presenter = presenter;

		requests = new ArrayList();

		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.eplay_l_friend_request_list, this);

		this.listView = ((ListView) view.findViewById(R.id.listView));
		this.listView.setCacheColorHint(0);
		this.listView.setDivider(new ColorDrawable(ResourceUtil.getColor(R.color.eplay_color_divider)));
		this.listView.setDividerHeight(ResourceUtil.getDimensionPixelSize(R.dimen.listview_divider_height));
		this.listView.setOnItemClickListener(new FriendRequestItemClickListener(this));

		adapter = new FriendRequestAdapter(this);
		this.listView.setAdapter(adapter);
	}

	@Override
	public void OnMessageReceived(int messageId, Message2 message) {
		super.OnMessageReceived(messageId, message);

		switch (messageId) {
		case 23:
			FriendOperationMessage agreeFriendResponse = (FriendOperationMessage) message;
			// The request is dropped from AccountStore before re-copying, so the rebuilt list
			// already lacks it.
			AccountStore.removeFriendRequest(agreeFriendResponse.userId);
			requests.clear();
			requests.addAll(AccountStore.getFriendRequests());
			adapter.collapse();
			adapter.notifyDataSetChanged();
			break;
		case 22:
			requests.clear();
			requests.addAll(AccountStore.getFriendRequests());
			adapter.notifyDataSetChanged();
		default:
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {

		String titleString = getErrorText(R.string.etext_title_friend_request);
		presenter.onEvent(TYPE_FRIEND_REQUEST, titleString);
		MessageDispatcher.getInstance().addListener(22, this);

		// Re-copied on every attach so it matches AccountStore; a null store list leaves it empty.
		requests.clear();
		ArrayList numArrayList = AccountStore.getFriendRequests();
		if (numArrayList != null)
			requests.addAll(numArrayList);
		if (adapter != null)
			adapter.collapse();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		MessageDispatcher.getInstance().removeListenerFromAll(this);
		super.onDetachedFromWindow();
	}
}
