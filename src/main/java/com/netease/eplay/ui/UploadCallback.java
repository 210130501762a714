/*
 * Receives the upload result for the reply editor's images. Failure shows an error and clears the
 * sending state; success builds the reply with the uploaded paths and sends it.
 */
package com.netease.eplay.ui;

import com.netease.eplay.content.GlobalReplyContent;
import com.netease.eplay.errordesc.UploadError;
import com.netease.eplay.image.upload.ImageUploadListener;
import com.netease.eplay.R;

import java.util.ArrayList;

class UploadCallback implements ImageUploadListener {
    final PostReplyView owner;

    UploadCallback(PostReplyView view) {
        owner = view;
    }

    @Override
    public void onUploadFailed(UploadError error) {
        owner.showMessage(error, owner.getErrorText(R.string.etoast_upload_image_failed));
        owner.removeStateViews();
    }

    @Override
    public void onUploadSucceeded(ArrayList imagePaths) {
        // Uses the text saved by the send click, not the editor's current text.
        owner.replyContent = new GlobalReplyContent(owner.content, imagePaths, owner.threadId);
        owner.sendRequest(owner.replyRequest(imagePaths));
    }
}
