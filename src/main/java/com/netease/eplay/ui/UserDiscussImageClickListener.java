/*
 * Click handler for a post thumbnail that opens an ImagePreviewDialog over all of the post's
 * images, starting at the clicked slot's index, e.g. index 1 for the second thumbnail.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.content.Content;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.dialog.ImagePreviewDialog;

class UserDiscussImageClickListener implements View.OnClickListener {
    final UserDiscussAdapter owner;
    final Content content;
    final int index;

    UserDiscussImageClickListener(UserDiscussAdapter owner, Content content, int index) {
        this.owner = owner;
        this.content = content;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built with ResourceUtil.getContext() and the dialog_image_preview style,
        // not with the clicked view's context.
        ImagePreviewDialog dialog = new ImagePreviewDialog(ResourceUtil.getContext(), R.style.dialog_image_preview,
                content.images, index);
        dialog.show();
    }
}
