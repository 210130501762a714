/*
 * Click handler for one thumbnail of a post: it opens an ImagePreviewDialog over the post's full
 * image list, starting at the tapped image's index, with the preview dialog style and
 * ResourceUtil's context.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.netease.eplay.content.Content;
import com.netease.eplay.dialog.ImagePreviewDialog;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

class ImagePreviewListener implements View.OnClickListener {
    final BaseAdapter adapter;
    final Content post;
    final int imageIndex;

    ImagePreviewListener(BaseAdapter adapter, Content post, int imageIndex) {
        this.adapter = adapter;
        this.post = post;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onClick(View arg0) {
        new ImagePreviewDialog(ResourceUtil.getContext(),
                R.style.dialog_image_preview,
                post.images,
                imageIndex).show();
    }
}
