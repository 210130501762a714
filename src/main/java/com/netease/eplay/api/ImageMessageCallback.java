/*
 * Image-loading listener used for rank requests. Once a user's avatar finishes loading, fails or
 * is cancelled, it builds a user-info response with the rank handler's message builder and passes
 * it to that handler's listener. If building the response throws, the listener gets a fatal-error
 * response carrying the exception message instead.
 */
package com.netease.eplay.api;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.netease.eplay.content.UserInfo;

import java.io.File;

/**
 * Reports a user-info reply for a rank request. The callback that receives a Bitmap passes the
 * cached file path. The callbacks receiving failReason, and onLoadingCancelled, pass "". The first
 * callback sends nothing.
 */
class ImageMessageCallback implements ImageLoadingListener {
    ImageMessageCallback(RankMessageHandler handler, UserInfo userInfo) {
        this.handler = handler;
        this.userInfo = userInfo;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        // The path is taken from the disk cache by uri rather than from the Bitmap. If the image
        // is not on disk, the path stays "".
        File cacheFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
        String photoFile = "";
        if (cacheFile != null) {
            photoFile = cacheFile.getPath();
        }
        try {
            handler.listener.onGetMessage(
                    handler.handler.buildUserInfoResponse(handler.requestType, userInfo, photoFile));
        } catch (Exception e) {
            // The error response uses the same request type, so the listener still gets a reply
            // for this request.
            handler.listener.onGetMessage(
                    handler.handler.buildFatalErrorResponse(handler.requestType, e.getMessage()));
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        try {
            handler.listener.onGetMessage(
                    handler.handler.buildUserInfoResponse(handler.requestType, userInfo, ""));
        } catch (Exception e) {
            handler.listener.onGetMessage(
                    handler.handler.buildFatalErrorResponse(handler.requestType, e.getMessage()));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        try {
            handler.listener.onGetMessage(
                    handler.handler.buildUserInfoResponse(handler.requestType, userInfo, ""));
        } catch (Exception e) {
            handler.listener.onGetMessage(
                    handler.handler.buildFatalErrorResponse(handler.requestType, e.getMessage()));
        }
    }

    /**
     * RankMessageHandler that supplies the listener, the response builder and the request type.
     */
    final RankMessageHandler handler;
    final UserInfo userInfo;
}
