/*
 * Shows an ImagePreviewDialog of the shown user's avatar when the photo is tapped, built on
 * ResourceUtil's activity. Nothing happens before user info loads; the preview gets a one-item
 * list holding avatarUrl, starting at index 0.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.dialog.ImagePreviewDialog;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {

    final UserInfoView owner;

    PhotoClickListener(UserInfoView userView) {
        owner = userView;
    }

    @Override
    public void onClick(View v) {
        if (owner.userInfo != null) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(owner.userInfo.avatarUrl);

            ImagePreviewDialog dlg = new ImagePreviewDialog(
                    ResourceUtil.getActivity(),
                    R.style.dialog_image_preview,
                    list, 0);
            dlg.show();
        }
    }

}
