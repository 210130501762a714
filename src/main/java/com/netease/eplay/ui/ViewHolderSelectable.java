/*
 * Row holder for GamePostListAdapter that pairs a view with a selected flag.
 */
package com.netease.eplay.ui;

import android.view.View;

class ViewHolderSelectable {
	final GamePostListAdapter adapter;
	ViewHolderSelectable(GamePostListAdapter adapter) {
		this.adapter = adapter;
	}
	View view;
	boolean selected;
}
