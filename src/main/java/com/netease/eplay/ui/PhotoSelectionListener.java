/*
 * Receives the closing view from the avatar picker that ContentActions.pickAvatar opens, and
 * ignores any sender that is not a PhotoGridView. A non-empty selected path becomes the avatar:
 * its hash becomes avatarVersion, a LocalPhotoSource for it becomes the pending upload, and the
 * image is loaded into the avatar view. A null path falls back to the owner's shared
 * PhotoPickerDialog.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.dialog.PhotoPickerDialog;
import com.netease.eplay.dialog.PostViewCallback;
import com.netease.eplay.util.StorageUtil;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.image.upload.LocalPhotoSource;
import com.netease.eplay.util.CryptoUtil;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.R;

import java.util.ArrayList;

/**
 * 选取图库中头像返回
 */
class PhotoSelectionListener implements PostViewCallback {

  final AvatarClickListener parent;

  PhotoSelectionListener(AvatarClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onViewClosed(View sender) {
    if (sender instanceof PhotoGridView) {
      String selectedPhoto = ((PhotoGridView) sender).getSelectedPhoto();
      if (selectedPhoto != null) {
        // An empty path does nothing at all: no avatar change and no fallback picker.
        if (!selectedPhoto.isEmpty()) {
          parent.owner.avatarVersion = CryptoUtil.hashString(selectedPhoto);
          parent.owner.pendingImage = new LocalPhotoSource(parent.owner.getContext(), selectedPhoto);
          ImageLoader.load(16, StorageUtil.toUri(selectedPhoto), parent.owner.avatarView);
        }
      } else {
        if (parent.owner.photoPicker == null) {
          parent.owner.photoPicker = new PhotoPickerDialog(parent.owner.getContext(), R.style.dialog_image_preview, 1);
          // This listener is attached only when this path creates the dialog; a dialog
          // AvatarClickListener built keeps its own dismiss listener.
          parent.owner.photoPicker.setOnDismissListener(new SelectedPhotoDismissListener(this));
          if (DeviceUtil.isTablet(parent.owner.getContext())) {
            parent.owner.photoPicker.setColumns(5);
          }
        }
        parent.selectedPhotos = new ArrayList<>();
        parent.owner.photoPicker.setPhotos(parent.selectedPhotos);
        parent.owner.photoPicker.show();
      }
    }
  }
}
