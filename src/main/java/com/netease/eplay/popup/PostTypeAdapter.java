/*
 * List adapter for PostTypePopup that draws one row per entry of the popup's postTypeIds and
 * postTypeNames arrays, read from the owner on each call. Row 0 is the header: grey, with white
 * text, and not clickable. The other rows are white with black text, and each row's background
 * shape depends on where it sits in the list. getItem and getItemId are not relied on, since the
 * click listener indexes the arrays directly.
 */
package com.netease.eplay.popup;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.util.PopupBackground;
import com.netease.eplay.util.ResourceUtil;

class PostTypeAdapter extends BaseAdapter {

	public PostTypeAdapter(PostTypePopup owner) {
		super();
		this.owner = owner;
	}

	final PostTypePopup owner;

	@Override
	public int getCount() {
		return owner.postTypeIds.length;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		PostTypeViewHolder holder = null;

		// New rows are inflated once and their views cached in a holder stored as the tag;
		// recycled rows reuse that holder.
		if (view == null) {
			view = LayoutInflater.from(this.owner.context).inflate(
					R.layout.eplay_pop_post_type_item, parent, false);

			holder = new PostTypeViewHolder(this);
			holder.frame = (FrameLayout) view.findViewById(R.id.FrameLayout1);
			holder.label = (TextView) view.findViewById(R.id.textView1);
			view.setTag(holder);
		} else {
			holder = (PostTypeViewHolder) view.getTag();
		}

		Drawable frameBackground;
		int lableTextColor;
		// Shape by position: with 1 row, row 0 is SINGLE; with 4 rows, row 0 is TOP, rows 1 and 2
		// are MIDDLE, and row 3 is BOTTOM.
		if (position==0) {
			if(position==getCount()-1) {
				frameBackground = PopupBackground.getBackground(PopupBackground.POS_SINGLE, PopupBackground.STYLE_GREY);				
			}else{
				frameBackground = PopupBackground.getBackground(PopupBackground.POS_TOP, PopupBackground.STYLE_GREY);				
			}
			lableTextColor = ResourceUtil.getColor(R.color.eplay_color_white);
		}else{		
			if (position == getCount() - 1) {
				frameBackground = PopupBackground.getBackground(PopupBackground.POS_BOTTOM, PopupBackground.STYLE_WHITE);
			} else {
				frameBackground = PopupBackground.getBackground(PopupBackground.POS_MIDDLE, PopupBackground.STYLE_WHITE);
			}
			lableTextColor = ResourceUtil.getColor(R.color.eplay_color_black);
		}
		
		if(Build.VERSION.SDK_INT>16) {
			holder.frame.setBackground(frameBackground);
		}
		else {
			holder.frame.setBackgroundDrawable(frameBackground);			
		}

		holder.label.setTextColor(lableTextColor);
		holder.label.setText(owner.postTypeNames[position]);
		
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabling the header row stops ListView from treating it as clickable, so the item
		// listener is not handed the header.
		if(position==0) return false;
		return true;
	}
	
}
