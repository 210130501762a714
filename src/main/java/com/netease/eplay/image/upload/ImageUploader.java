/*
 * Turns each request into a list of ImageSource and runs it as a new UploadTask on its own thread,
 * after cancelling the task before it. For each source in turn, uploadOne takes the bitmap,
 * compresses it, sends it synchronously through MessageDispatcher, and maps each failing step to
 * an UploadErrorType carried by UploadFailure. The task posts the listener call to the main-thread
 * handler, and both its loop and the posted call check the task's own cancelled flag, so a
 * cancelled run's result is dropped if it has not yet been delivered.
 */
package com.netease.eplay.image.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.errordesc.UploadError;
import com.netease.eplay.errordesc.UploadErrorType;
import com.netease.eplay.messages.UploadFileIdResponse;
import com.netease.eplay.messages.UploadResponse;
import com.netease.eplay.network.UploadBufferRequest;
import com.netease.eplay.util.CryptoUtil;
import com.netease.eplay.util.Size;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Uploads images to the resource server one by one on a background thread, each as a JPEG in an
 * uploadbybuff request. The listener is called on the main thread with every file id as an
 * ImageInfo, or with the first failure, which stops the run. cancel drops the result of the run
 * in progress.
 */
public class ImageUploader {
    /**
     * Quality on Bitmap.compress's 0 to 100 scale; the md5 sent comes from the bitmap through
     * CryptoUtil.md5Bitmap, not from these bytes.
     */
    private static final int JPEG_QUALITY = 85;

    final Context context;
    final ImageUploadListener listener;
    private final Handler handler;
    /**
     * The run in progress, replaced by start and cleared by cancel.
     */
    private UploadTask task;

    public ImageUploader(Context context, ImageUploadListener listener) {
        this.context = context;
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Uploads a list of image Uris.
     */
    public void upload(ArrayList uris) {
        // A null list stays null so the task reports INVALID_PARAMS rather than
        // NO_IMAGE_TO_UPLOAD; each element is cast to Uri on the calling thread, and any other
        // type throws ClassCastException here.
        ArrayList<ImageSource> sources = null;
        if (uris != null) {
            sources = new ArrayList<ImageSource>();
            for (Object uri : uris) {
                sources.add(new LocalImage(context, (Uri) uri));
            }
        }
        start(sources);
    }

    public void uploadFile(Uri uri) {
        uploadImage(new LocalImage(context, uri));
    }

    public void uploadImage(ImageSource image) {
        ArrayList<ImageSource> sources = new ArrayList<ImageSource>();
        sources.add(image);
        start(sources);
    }

    /**
     * Only marks the task: the worker stops before its next image, so an image already being sent
     * still finishes, and the result is dropped when the posted callback sees the flag.
     */
    public void cancel() {
        if (task != null) {
            task.cancelled = true;
            task = null;
        }
    }

    private void start(ArrayList<ImageSource> sources) {
        // Cancelling first means an older run's result is not delivered after a newer run starts.
        cancel();
        task = new UploadTask(sources);
        new Thread(task).start();
    }

    /**
     * Returns the file id of one image. Throws UploadFailure with the error type otherwise.
     */
    private ImageInfo uploadOne(ImageSource source) throws UploadFailure {
        Bitmap bitmap;
        try {
            // getBitmap may decode the whole image; any exception there, not only IOException,
            // becomes FILE_IO_ERROR.
            bitmap = source.getBitmap();
        } catch (Exception e) {
            EplayLog.logError(e);
            throw new UploadFailure(UploadErrorType.FILE_IO_ERROR);
        }
        if (bitmap == null) {
            throw new UploadFailure(UploadErrorType.FILE_IO_ERROR);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
            throw new UploadFailure(UploadErrorType.FILE_IO_ERROR);
        }
        // Taken from the bitmap actually sent; for a decoded source, a 4000x3000 photo is sampled
        // by 2 to 2000x1500, then scaled by 0.64 to 1280x960.
        Size size = new Size(bitmap.getWidth(), bitmap.getHeight());
        UploadBufferRequest request = new UploadBufferRequest(CryptoUtil.md5Bitmap(bitmap),
                out.toByteArray(), size);
        // Blocks this worker thread until the reply comes; a null reply counts as a network
        // failure.
        UploadResponse response = MessageDispatcher.getInstance().sendSync(request);
        if (response == null) {
            throw new UploadFailure(UploadErrorType.NET_IO_ERROR);
        }
        if (!(response instanceof UploadFileIdResponse)) {
            throw new UploadFailure(UploadErrorType.UNKNOWN);
        }
        UploadFileIdResponse reply = (UploadFileIdResponse) response;
        // Either an error text or a nonzero code counts as a rejection, and both are logged.
        if (reply.errorMsg != null || reply.errorCode != 0) {
            EplayLog.error(EplayLog.MODULE_IMAGE, "Upload failed: " + reply.errorCode + " " + reply.errorMsg);
            throw new UploadFailure(UploadErrorType.RECV_ERROR_MESSAGE);
        }
        if (reply.fileId == null || reply.fileId.length() == 0) {
            throw new UploadFailure(UploadErrorType.EMPTY_IMAGE_ID);
        }
        ImageInfo info = new ImageInfo();
        // The file id is kept as the url; ImageLoader.toUri turns such a scheme-less id into a
        // download or thumbnail uri.
        info.url = reply.fileId;
        info.size = size;
        return info;
    }

    private static class UploadFailure extends Exception {
        final UploadErrorType type;

        UploadFailure(UploadErrorType type) {
            this.type = type;
        }
    }

    private class UploadTask implements Runnable {
        final ArrayList<ImageSource> sources;
        /**
         * Written by cancel on the caller's thread and read by this worker and by the callbacks
         * posted to the main thread.
         */
        volatile boolean cancelled;

        UploadTask(ArrayList<ImageSource> sources) {
            this.sources = sources;
        }

        @Override
        public void run() {
            if (sources == null) {
                fail(UploadErrorType.INVALID_PARAMS);
                return;
            }
            if (sources.isEmpty()) {
                fail(UploadErrorType.NO_IMAGE_TO_UPLOAD);
                return;
            }
            final ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
            for (ImageSource source : sources) {
                // Checked only between images, never during one.
                if (cancelled) {
                    return;
                }
                try {
                    images.add(uploadOne(source));
                } catch (UploadFailure e) {
                    fail(e.type);
                    return;
                } catch (Exception e) {
                    EplayLog.logError(e);
                    fail(UploadErrorType.UNKNOWN);
                    return;
                }
            }
            // The list is passed to the listener in source order, one entry per image.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        listener.onUploadSucceeded(images);
                    }
                }
            });
        }

        private void fail(final UploadErrorType type) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        listener.onUploadFailed(new UploadError(type));
                    }
                }
            });
        }
    }
}
