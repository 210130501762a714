/*
 * Works like PhotoPickerDismissListener but is reached through PhotoSelectionListener. On dismiss
 * it copies the picker's selected photos into the avatar listener's selectedPhotos and passes the
 * first one, if present, to onImagePicked.
 */
package com.netease.eplay.ui;

import android.content.DialogInterface;
import android.net.Uri;

class SelectedPhotoDismissListener implements DialogInterface.OnDismissListener {

  final PhotoSelectionListener parent;

  SelectedPhotoDismissListener(PhotoSelectionListener parent) {
    this.parent = parent;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    parent.parent.selectedPhotos = parent.parent.owner.photoPicker.getSelectedPhotos();
    if (parent.parent.selectedPhotos != null && parent.parent.selectedPhotos.size() != 0) {
      Uri uri = parent.parent.selectedPhotos.get(0);
      parent.parent.owner.onImagePicked(uri);
    }
  }
}
