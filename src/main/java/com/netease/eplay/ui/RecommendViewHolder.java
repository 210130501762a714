/*
 * Caches one recommend row's photo, name and check box views, stored in the row's tag by
 * RecommendListAdapter.
 */
package com.netease.eplay.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {
	final RecommendListAdapter owner;

	RecommendViewHolder(RecommendListAdapter owner) {
		this.owner = owner;
	}
	ImageView photo;
	TextView name;
	CheckBox checkBox;
}
