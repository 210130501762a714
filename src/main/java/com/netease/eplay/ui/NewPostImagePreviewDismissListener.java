/*
 * After the photo picker closes, copies its selection into NewPostReplyView and fills the image
 * slots. Only the first three URIs are shown; for example, five selected fill all three slots and
 * hide the add button, while imageUris keeps all five. Then showLoading refreshes the count text.
 */
package com.netease.eplay.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

class NewPostImagePreviewDismissListener implements DialogInterface.OnDismissListener {

	final NewPostReplyView owner;

	NewPostImagePreviewDismissListener(NewPostReplyView owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.imageUris = owner.imagePreviewDialog.getSelectedPhotos();
		owner.imageCount = owner.imageUris.size() > 3 ? 3
				: owner.imageUris.size();
		for (int i = 0; i < owner.imageCount; i++) {
			owner.imageButtons[i].setmImage(((Uri) owner.imageUris.get(i)).toString());
		}

		// Slots past the selection are cleared, so fewer photos than before empty the extra slots.
		for (int i = owner.imageCount; i < 3; i++) {
			owner.imageButtons[i].setmImage(null);
		}
		if (owner.imageCount == 3)
			owner.addImageButton.setVisibility(View.GONE);
		owner.showLoading();
	}

}
