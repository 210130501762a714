/*
 * Handles the delete button on one image slot of the reply editor. It drops that slot's image from
 * the shared path list, shifts the later images down one slot, clears the freed last slot and
 * refreshes the image count text.
 */
package com.netease.eplay.ui;

import android.net.Uri;
import android.view.View;

class DeleteImageClickListener implements View.OnClickListener {
    final PostReplyView owner;
    int index;

    DeleteImageClickListener(PostReplyView view, int i) {
        owner = view;
        index = i;
    }

    @Override
    public void onClick(View view) {
        if (owner.imagePaths.size() == 3) {
            owner.addImageButton.setVisibility(View.VISIBLE);
        }
        if (index < owner.imagePaths.size()) {
            owner.imagePaths.remove(index);
            owner.imageCount--;
            for (int i = index; i < owner.imagePaths.size(); i++) {
                owner.imageButtons[i].setmImage(((Uri) owner.imagePaths.get(i)).toString());
            }
            // Deleting slot 0 of [a, b, c] shows b and c in slots 0 and 1 and clears slot 2.
            owner.imageButtons[owner.imagePaths.size()].setmImage(null);
            owner.showLoading();
        } else {
            for (int i = index; i < 3; i++) {
                owner.imageButtons[i].setmImage(null);
            }
        }
    }
}
