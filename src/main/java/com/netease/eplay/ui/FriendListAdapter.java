/*
 * Feeds a list view one title row followed by one row per entry in the owner's friends list, so a
 * position above zero shows the friend one index lower. Rows are inflated once and then reused
 * through holders stored as view tags. Friend rows are rebound with the nickname and the avatar
 * loaded by URL.
 */
package com.netease.eplay.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.content.Friend;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.R;

class FriendListAdapter extends BaseAdapter {

	public static final int VIEW_TYPE_TITLE = 0;
	public static final int VIEW_TYPE_FRIEND = 1;
	public static final int VIEW_TYPE_OTHER = 2;

	public FriendListAdapter(FriendListView owner) {
		this.owner = owner;
	}

	@Override
	public int getViewTypeCount() {
		// Only the title and friend layouts are built, so the list keeps two recycling pools and
		// never passes a friend row to the title builder.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return VIEW_TYPE_TITLE;
		else
			return VIEW_TYPE_FRIEND;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabling the title row stops it from being clicked or selected.
		return getItemViewType(position) != VIEW_TYPE_TITLE;
	}

	@Override
	public int getCount() {
		// The extra one is the title: three friends give a count of four.
		return owner.friends.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0)
			return null;
		else
			return owner.friends.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		switch (getItemViewType(position)) {
		case VIEW_TYPE_FRIEND:
			v = getFriendView(position, convertView, parent);
			break;
		case VIEW_TYPE_TITLE:
			v = getTitleView(convertView, parent);
			break;
		}
		return v;
	}

	private View getTitleView(View view, ViewGroup parent) {
		TitleViewHolder holder;
		// With no recycled row, the layout is inflated and its TextView cached in the tag;
		// otherwise the cached holder is reused without a fresh lookup.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.getContext());
			view = inflater.inflate(R.layout.eplay_l_friend_list_title, parent, false);
			holder = new TitleViewHolder(this);
			holder.title = (TextView) view.findViewById(R.id.textView);
			view.setTag(holder);
		} else {
			holder = (TitleViewHolder) view.getTag();
		}

		holder.title.setText(R.string.etext_friends_title1);
		return view;
	}

	public View getFriendView(int position, View view, ViewGroup parent) {
		FriendViewHolder holder;
		Friend friend = (Friend) getItem(position);
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.getContext());
			view = inflater.inflate(R.layout.eplay_l_friend_list_friend, parent, false);
			holder = new FriendViewHolder(this);
			holder.photo = (ImageView) view.findViewById(R.id.imageUserPhoto);
			holder.name = (TextView) view.findViewById(R.id.textUserName);
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder)view.getTag();
		}

		// Rebound on every call because a recycled row may still show another friend.
		holder.name.setText(friend.nickname);
		ImageLoader.load(0, friend.avatarUrl, holder.photo);

		return view;
	}
	final FriendListView owner;
}
