/*
 * Opens the photo picker dialog, preloaded with the editor's current image list, when the
 * add-image button is tapped.
 */
package com.netease.eplay.ui;

import android.view.View;

class ImagePickerClickListener implements View.OnClickListener {
    final PostReplyView owner;

    ImagePickerClickListener(PostReplyView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.imagePreviewDialog.setPhotos(owner.imagePaths);
        owner.imagePreviewDialog.show();
    }
}
