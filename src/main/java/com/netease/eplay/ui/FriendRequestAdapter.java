/*
 * Feeds a list with the pending friend requests of FriendRequestView, inflating rows once and
 * reusing them through FriendRequestViewHolder. At most one row is expanded at a time. Three
 * fields remember that row, and toggleExpand moves the expansion when a row's show button is
 * tapped. getView re-applies the expansion by position, so a recycled row shows the right state.
 * Each bind attaches new listeners for accept, block, ignore and the toggle.
 */
package com.netease.eplay.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.eplay.content.Friend;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

/**
 * One row per pending request, read straight from the owner's requests. The owner must notify
 * after changing that list.
 */
class FriendRequestAdapter extends BaseAdapter {
	
	final FriendRequestView owner;
	/**
	 * -1 means no row is expanded, and the two view fields are then null.
	 */
	private int expandedPos = -1;
	/**
	 * Views of the expanded row, kept so it can be hidden directly without a rebind.
	 */
	private RelativeLayout expandedLayout;
	private ImageButton expandedToggle;

	public FriendRequestAdapter(FriendRequestView fv) {
		owner = fv;
	}
	
	/**
	 * A pos of -1 collapses whatever is open. Otherwise the open row is collapsed first. The same
	 * position again leaves none open, and a new position becomes the open one. For example,
	 * toggleExpand(2) twice ends at -1, while 2 then 5 ends at 5 with row 2 hidden.
	 */
	final void toggleExpand(int pos, RelativeLayout layout, ImageButton btn) {
		if (pos == -1) {
			if (expandedPos != -1 && expandedLayout != null && expandedToggle != null) {
				expandedLayout.setVisibility(View.GONE);
				expandedToggle.setImageDrawable(ResourceUtil.getDrawable(R.drawable.eplay_show));
			}
			expandedPos = -1;
			expandedLayout = null;
			expandedToggle = null;
			return;
		}
		
		if (expandedPos != -1 && expandedLayout != null && expandedToggle != null) {
			expandedLayout.setVisibility(View.GONE);
			expandedToggle.setImageDrawable(ResourceUtil.getDrawable(R.drawable.eplay_show));
		}
		if (expandedPos == pos) {
			expandedLayout = null;
			expandedToggle = null;
			expandedPos = -1;
		} else {
			expandedPos = pos;
			expandedLayout = layout;
			expandedToggle = btn;
			// Views are changed only when both were passed. Otherwise only the position is
			// recorded for getView's next bind.
			if (expandedLayout != null && expandedToggle != null) {
				expandedLayout.setVisibility(View.VISIBLE);
				expandedToggle.setImageDrawable(ResourceUtil.getDrawable(R.drawable.eplay_hide));
			}
		}
	}
	
	/**
	 * Resets the expanded row, then notifies the list.
	 */
	public void collapse() {
		toggleExpand(-1, null, null);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return owner.requests == null ? 0 : owner.requests.size();
	}

	@Override
	public Object getItem(int pos) {
		// A null list or a position past the end gives null instead of throwing.
		if (owner.requests == null || pos >= owner.requests.size()) {
			return null;
		}
		return owner.requests.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position serves as the id, so an id follows the row slot, not the request.
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {
		Friend friend = (Friend) getItem(pos);
		FriendRequestViewHolder holder;
		// A row is inflated only when no recycled view is given. Its holder goes in the tag and is
		// read back on reuse.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.getContext());
			view = inflater.inflate(R.layout.eplay_l_friend_list_friend_recv, viewgroup, false);
			holder = new FriendRequestViewHolder(this);
		    holder.photoView = (ImageView) view.findViewById(R.id.imageUserPhoto);
		    holder.nameView = (TextView) view.findViewById(R.id.textUserName);
		    holder.acceptButton = (Button) view.findViewById(R.id.acceptBtn);
		    holder.blockButton = (Button) view.findViewById(R.id.blockBtn);
		    holder.ignoreButton = (Button) view.findViewById(R.id.ignoreBtn);
		    holder.showButton = (ImageButton) view.findViewById(R.id.showBtn);
		    holder.hideLayout = (RelativeLayout) view.findViewById(R.id.hideLayout);
		    view.setTag(holder);
		} else {
			holder = (FriendRequestViewHolder) view.getTag();
		}
		holder.nameView.setText(friend.nickname);
		// Set on every bind, because a recycled view may still show another row's expansion.
		if (pos == expandedPos) {
			holder.hideLayout.setVisibility(View.VISIBLE);
			holder.showButton.setImageDrawable(ResourceUtil.getDrawable(R.drawable.eplay_hide));
		} else {
			holder.hideLayout.setVisibility(View.GONE);
			holder.showButton.setImageDrawable(ResourceUtil.getDrawable(R.drawable.eplay_show));
		}
		ImageLoader.load(0, friend.avatarUrl, holder.photoView);
		holder.hideLayout.setTag(pos);
		// Listeners are recreated on each bind so that they act on this row's friend, not the one
		// the recycled view showed before.
		holder.acceptButton.setOnClickListener(new FriendActionListener(owner, friend));
		holder.blockButton.setOnClickListener(new FriendActionListener(owner, friend));
		holder.ignoreButton.setOnClickListener(new FriendActionListener(owner, friend));
		holder.showButton.setOnClickListener(new ToggleClickListener(this, pos, holder));
		
		return view;
	}
	
	@Override
	public boolean isEnabled(int pos) {
		// Every row reports enabled, so any row can take item clicks.
		return true;
	}
}
