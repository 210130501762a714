/*
 * Upload listener that submitPost hands to ImageUploader. When the images have been uploaded, it
 * publishes the stored text to the stored channel with the returned image urls through the message
 * dispatcher. A failed upload sends nothing.
 */
package com.netease.eplay.api;

import com.netease.eplay.errordesc.UploadError;
import com.netease.eplay.image.upload.ImageUploadListener;
import com.netease.eplay.network.PublishPostRequest;

import java.util.ArrayList;

class UploadResultCallback implements ImageUploadListener {
    UploadResultCallback(EPlayManager manager, int curPage, String postText) {
        this.manager = manager;
        // The page number passed to submitPost serves as the channel id of the publish request.
        channelId = curPage;
        content = postText;
    }

    @Override
    public void onUploadSucceeded(ArrayList imageUrls) {
        PublishPostRequest request = new PublishPostRequest(channelId, content, imageUrls);
        MessageDispatcher.getInstance().send(request, null);
    }

    @Override
    public void onUploadFailed(UploadError error) {
    }

    final EPlayManager manager;
    final int channelId;
    final String content;
}
