package com.netease.eplay.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.content.Friend;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.util.LayoutRes;
import com.netease.eplay.util.w;

/**
 * One row per pending request, read straight from the owner's requests. The owner must notify
 * after changing that list.
 */
class FriendListAdapter extends BaseAdapter {

	FriendListAdapter(FriendRequestView owner) {
		this.owner = owner;
	}
	final FriendRequestView owner;

	/**
	 * Only notifies the list. It holds no expanded state of its own.
	 */
	void collapse() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return owner.requests.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.requests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Friend friend = (Friend) getItem(position);
		// No holder is used, so views are looked up on every bind.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.getContext());
			view = inflater.inflate(LayoutRes.eplay_l_friend_request_list_item_1, parent, false);
		}

		TextView textUserName = (TextView) view.findViewById(w.textUserName);
		ImageView imageUserPhoto = (ImageView) view.findViewById(w.imageUserPhoto);
		textUserName.setText(friend.nickname);
		ImageLoader.load(0, friend.avatarUrl, imageUserPhoto);
		return view;
	}
}
