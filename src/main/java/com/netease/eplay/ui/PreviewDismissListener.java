/*
 * When the crop dialog closes with a bitmap, stores it into the held LocalImage and makes that
 * image the pending upload. It also sets avatarVersion to the current time in seconds and shows
 * the bitmap. A null bitmap leaves everything unchanged.
 */
package com.netease.eplay.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.netease.eplay.image.upload.LocalImage;

class PreviewDismissListener implements DialogInterface.OnDismissListener {
  final UserInfoEditView owner;
  final LocalImage image;

  PreviewDismissListener(UserInfoEditView view, LocalImage localImage) {
    owner = view;
    image = localImage;
  }


  @Override
  public void onDismiss(DialogInterface dialog) {
    Bitmap newBitmap = owner.previewDialog.getBitmap();
    if (newBitmap != null) {
      image.store(newBitmap);
      owner.pendingImage = image;
      owner.avatarVersion = (int) (System.currentTimeMillis() / 1000L);
      owner.avatarView.setImageBitmap(newBitmap);
    }
  }
}
