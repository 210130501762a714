package com.netease.eplay.ui;

import android.view.View;

/**
 * Keeps a row view together with its selected flag.
 */
class ViewHolderSelectable {
	final PostListAdapter2 adapter;
	ViewHolderSelectable(PostListAdapter2 adapter) {
		this.adapter = adapter;
	}
	View view;
	boolean selected;
}
