package com.netease.eplay.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.netease.eplay.R;

/**
 * One entry of the post type row: the type's initial (if any) before its name. setPressed marks
 * it as the selected type until unsetPressed; touches do not change that mark.
 */
public class PostTypeItemView extends TextView {
	/** The unmarked text colours; a marked entry shows black on its light grey. */
	private final ColorStateList plainColors = getTextColors();

	/**
	 * A null or empty initial shows the name alone.
	 */
	public PostTypeItemView(Context context, String initial, String name) {
		super(context);
		if (initial == null || initial.length() == 0) {
			setText(name);
		} else {
			setText(initial + " " + name);
		}
		int padding = getResources().getDimensionPixelSize(R.dimen.edimen_text_view_inner_margin);
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER);
	}

	public void setPressed() {
		setSelected(true);
		setBackgroundColor(getResources().getColor(R.color.eplay_color_divider));
		setTextColor(getResources().getColor(R.color.eplay_color_black));
	}

	public void unsetPressed() {
		setSelected(false);
		setBackgroundColor(Color.TRANSPARENT);
		setTextColor(plainColors);
	}
}
