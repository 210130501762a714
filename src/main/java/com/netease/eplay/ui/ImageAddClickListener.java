/*
 * Opens the owner's photo picker dialog, preloaded with the image URIs already chosen for the
 * post.
 */
package com.netease.eplay.ui;

import android.view.View;

class ImageAddClickListener implements View.OnClickListener {

	final NewPostReplyView owner;

	ImageAddClickListener(NewPostReplyView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.imagePreviewDialog.setPhotos(owner.imageUris);
		owner.imagePreviewDialog.show();
	}

}
