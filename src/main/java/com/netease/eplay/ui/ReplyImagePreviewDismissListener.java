/*
 * When the picker dialog closes, takes its selection as the editor's new image list and redraws
 * the three slots and the count text.
 */
package com.netease.eplay.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

class ReplyImagePreviewDismissListener implements DialogInterface.OnDismissListener {
    final PostReplyView owner;

    ReplyImagePreviewDismissListener(PostReplyView view) {
        owner = view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.imagePaths = owner.imagePreviewDialog.getSelectedPhotos();
        // Clamped to 3; e.g. 2 chosen fills slots 0 and 1 and clears slot 2.
        owner.imageCount = owner.imagePaths.size() > 3 ? 3 : owner.imagePaths.size();
        for (int i = 0; i < owner.imageCount; i++) {
            owner.imageButtons[i].setmImage(((Uri) owner.imagePaths.get(i)).toString());
        }
        for (int i = owner.imageCount; i < 3; i++) {
            owner.imageButtons[i].setmImage(null);
        }
        // Only hides the add button; DeleteImageClickListener shows it again.
        if (owner.imageCount == 3) {
            owner.addImageButton.setVisibility(View.GONE);
        }
        owner.showLoading();
    }
}
