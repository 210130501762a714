/*
 * When the picker dialog closes, copies its selected photos into the avatar listener's
 * selectedPhotos and passes the first one to onImagePicked; a null or empty selection does
 * nothing.
 */
package com.netease.eplay.ui;

import android.content.DialogInterface;
import android.net.Uri;

class PhotoPickerDismissListener implements DialogInterface.OnDismissListener {

  final AvatarClickListener parent;

  PhotoPickerDismissListener(AvatarClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    parent.selectedPhotos = parent.owner.photoPicker.getSelectedPhotos();
    if (parent.selectedPhotos != null && parent.selectedPhotos.size() != 0) {
      Uri uri = parent.selectedPhotos.get(0);
      parent.owner.onImagePicked(uri);
    }
  }
}
