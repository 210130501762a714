/*
 * Finishes an avatar save after ImageUploader completes. On failure it shows the upload error text
 * and removes the state views. On success it puts the first result's URL into the owner's profile,
 * so it expects at least one result, and sends the UpdateProfileRequest.
 */
package com.netease.eplay.ui;

import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.errordesc.UploadError;
import com.netease.eplay.image.upload.ImageUploadListener;
import com.netease.eplay.network.UpdateProfileRequest;
import com.netease.eplay.R;

import java.util.ArrayList;

class UploadResultCallback implements ImageUploadListener {

  final UserInfoEditView owner;

  UploadResultCallback(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void onUploadFailed(UploadError error) {
    owner.showMessage(error, owner.getErrorText(R.string.etoast_upload_image_failed));
    owner.removeStateViews();
  }

  @Override
  public void onUploadSucceeded(ArrayList<ImageInfo> result) {
    owner.profile.avatarUrl = result.get(0).url;
    UpdateProfileRequest req = new UpdateProfileRequest(owner.profile);
    owner.sendRequest(req);
  }
}
