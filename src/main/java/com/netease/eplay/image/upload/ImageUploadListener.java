package com.netease.eplay.image.upload;

import com.netease.eplay.errordesc.UploadError;

import com.netease.eplay.content.ImageInfo;

import java.util.ArrayList;

/**
 * Gets the result of an ImageUploader run on the main thread: the uploaded images as
 * content.ImageInfo, in the order given, or the first failure.
 */
public interface ImageUploadListener {
    void onUploadFailed(UploadError error);

    void onUploadSucceeded(ArrayList<ImageInfo> images);
}
