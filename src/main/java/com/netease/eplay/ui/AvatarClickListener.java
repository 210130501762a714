/*
 * Handles taps on the avatar row. An open keyboard is only hidden. Otherwise, when
 * StorageUtil.hasPermission passes, ContentActions.pickAvatar opens with the current avatarVersion
 * and a PhotoSelectionListener, and any exception is logged. Without permission, the owner's
 * PhotoPickerDialog is shown with a fresh empty list. selectedPhotos is state shared with the two
 * dismiss listeners, which overwrite it with the picker's selection.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.dialog.PhotoPickerDialog;
import com.netease.eplay.util.StorageUtil;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.R;

import java.util.ArrayList;

class AvatarClickListener implements View.OnClickListener {
  final UserInfoEditView owner;
  ArrayList<Uri> selectedPhotos;
  final Context context;

  AvatarClickListener(UserInfoEditView view, Context context) {
    owner = view;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    if (EPlayManager.getInstance().isKeyboardShown()) {
      owner.hideKeyboard();
    } else {
      if (StorageUtil.hasPermission(context)) {
        try {
          ContentActions.pickAvatar(owner.avatarVersion, new PhotoSelectionListener(this));
        } catch (Exception e) {
          EplayLog.logError(e);
        }
      } else {
        // The dialog is built once and kept on the owner, so later taps reuse it, with 5 columns
        // on tablets.
        if (owner.photoPicker == null) {
          owner.photoPicker = new PhotoPickerDialog(owner.getContext(), R.style.dialog_image_preview, 1);
          owner.photoPicker.setOnDismissListener(new PhotoPickerDismissListener(this));
          if (DeviceUtil.isTablet(owner.getContext())) {
            owner.photoPicker.setColumns(5);
          }
        }
        selectedPhotos = new ArrayList<>();
        owner.photoPicker.setPhotos(selectedPhotos);
        owner.photoPicker.show();
      }
    }
  }
}
