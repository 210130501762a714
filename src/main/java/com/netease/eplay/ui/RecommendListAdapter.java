/*
 * Feeds FriendRecommendView's recommended list to the ListView with a divider row after each user,
 * so there are twice as many rows as users. getView picks the row kind by position parity; user
 * rows reuse a RecommendViewHolder kept in the view's tag and set the check box from the owner's
 * sent and selected sets and from AccountStore. Users already sent a request, already friends, or
 * with a pending request show checked, disabled and half transparent.
 */
package com.netease.eplay.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.content.Friend;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.R;

class RecommendListAdapter extends BaseAdapter {

	public RecommendListAdapter(FriendRecommendView owner) {
		this.owner = owner;
	}

	private static final int VIEW_TYPE_ITEM = 0;
	private static final int VIEW_TYPE_DIVIDER = 1;
	private static final int VIEW_TYPE_COUNT = 2;

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	// even rows show a user, odd rows a divider
	@Override
	public int getItemViewType(int position) {
		return (position % 2 == 0) ? VIEW_TYPE_ITEM : VIEW_TYPE_DIVIDER;
	}

	@Override
	public int getCount() {
		// Two rows per user: 3 users give 6 rows.
		return owner.recommended.size() * 2;
	}

	@Override
	public Object getItem(int position) {
		// Both rows of a pair map to one user: positions 4 and 5 return recommended[2].
		return owner.recommended.get(position / 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		switch (getItemViewType(position)) {
		case VIEW_TYPE_ITEM:
			v = getRecommendView(position, convertView, parent);
			break;
		case VIEW_TYPE_DIVIDER:
			v = getDividerView(convertView, parent);
			break;
		default:
			v = new View(owner.getContext());
		}

		return v;
	}

	/**
	 * convertView can be reused as-is because getItemViewType keeps divider and user rows in
	 * separate recycle pools.
	 */
	private View getDividerView(View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.getContext());
			v = inflater.inflate(R.layout.eplay_view_list_view_divider, parent, false);
		} else {
			v = convertView;
		}

		return v;
	}

	@SuppressLint("NewApi")
	public View getRecommendView(int position, View view, ViewGroup parent) {
		RecommendViewHolder holder;
		Friend friend = (Friend) getItem(position);
		if (view == null) {
			holder = new RecommendViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(owner.getContext());
			view = inflater.inflate(R.layout.eplay_l_friend_recommend_item, parent, false);
			holder.photo = (ImageView) view.findViewById(R.id.imageUserPhoto);
			holder.name = (TextView) view.findViewById(R.id.textUserName);
			holder.checkBox = (CheckBox) view.findViewById(R.id.MarkToAddcheckBox);
			view.setTag(holder);
		} else {
			holder = (RecommendViewHolder) view.getTag();
		}

		if (owner.sent.contains(friend.userId) || AccountStore.isFriend(friend.userId) || AccountStore.isRequestPending(friend.userId)) {
			holder.checkBox.setEnabled(false);
			// The listener is cleared before setChecked(true) so that forced check does not add
			// the id to selected.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(true);
			// View.setAlpha exists from API 11; older devices skip the fade.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				view.setAlpha(0.5F);
		} else {
			holder.checkBox.setEnabled(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				view.setAlpha(1.0F);
			// Set before setChecked, so setChecked may call it, but it only adds or removes what
			// selected already holds.
			holder.checkBox.setOnCheckedChangeListener(new RecommendCheckListener(this, friend));
			if (owner.selected.contains(friend.userId))
				holder.checkBox.setChecked(true);
			else
				holder.checkBox.setChecked(false);
		}

		holder.name.setText(friend.nickname);
		ImageLoader.load(0, friend.avatarUrl, holder.photo);
		return view;
	}
	final FriendRecommendView owner;
}
