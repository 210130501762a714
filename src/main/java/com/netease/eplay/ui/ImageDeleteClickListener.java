/*
 * Removes one picked image from the new-post editor: its Uri is dropped, later image buttons shift
 * down one slot, and the add button returns if the editor held three.
 */
package com.netease.eplay.ui;

import android.net.Uri;
import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {
    final NewPostReplyView owner;
    int index;

    ImageDeleteClickListener(NewPostReplyView view, int i) {
        owner = view;
        index = i;
    }

    @Override
    public void onClick(View view) {
        // Checked before removing, since three images means the add button was hidden.
        if (owner.imageUris.size() == 3) {
            owner.addImageButton.setVisibility(View.VISIBLE);
        }
        if (index < owner.imageUris.size()) {
            owner.imageUris.remove(index);
            owner.imageCount--;
            // Moves later images down one slot and clears the freed last slot.
            for (int i = index; i < owner.imageUris.size(); i++) {
                owner.imageButtons[i].setmImage(((Uri) owner.imageUris.get(i)).toString());
            }
            owner.imageButtons[owner.imageUris.size()].setmImage(null);
            owner.showLoading();
        } else {
            // A slot with no stored Uri only clears itself and the slots after it.
            for (int i = index; i < 3; i++) {
                owner.imageButtons[i].setmImage(null);
            }
        }
    }
}
