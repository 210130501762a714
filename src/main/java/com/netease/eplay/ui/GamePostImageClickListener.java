/*
 * Opens the image preview dialog over all of a post's images, starting at the image whose position
 * was given when the listener was built.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.dialog.ImagePreviewDialog;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

class GamePostImageClickListener implements View.OnClickListener {
	final GamePostListAdapter adapter;
	final PostContent mPost;
	/**
	 * This is the position of the tapped image in mPost.images and is used as the dialog's first
	 * image.
	 */
	final int index;
	GamePostImageClickListener(GamePostListAdapter adapter, PostContent post, int index) {
		this.adapter = adapter;
		mPost = post;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		new ImagePreviewDialog(ResourceUtil.getContext(), R.style.dialog_image_preview, mPost.images, index).show();
	}

}
