package com.netease.eplay.image.loader;

import android.content.Context;
import android.net.Uri;

import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.messages.UploadChunkResponse;
import com.netease.eplay.messages.UploadDataResponse;
import com.netease.eplay.messages.UploadResponse;
import com.netease.eplay.network.DownloadRequest;
import com.netease.eplay.network.ThumbnailDownloadRequest;
import com.netease.eplay.util.Size;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * UIL downloader installed by EPlayManager.init. Http and file uris are read as usual. Server file
 * ids, wrapped by ImageLoader in "eplay://download/<id>" or
 * "eplay://thumbnail/<id>?width=w&height=h", are fetched from the resource server with a
 * download or downloadthumbnail request; the reply body is the image.
 */
public class EplayImageDownloader extends BaseImageDownloader {
    private static final String SCHEME = "eplay";
    private static final String HOST_DOWNLOAD = "download";
    private static final String HOST_THUMBNAIL = "thumbnail";
    private static final String PARAM_WIDTH = "width";
    private static final String PARAM_HEIGHT = "height";
    private static final String THUMBNAIL_FORMAT = "jpeg";

    public EplayImageDownloader(Context context) {
        super(context);
    }

    static String toDownloadUri(String fileId) {
        return new Uri.Builder().scheme(SCHEME).authority(HOST_DOWNLOAD).appendPath(fileId)
                .build().toString();
    }

    static String toThumbnailUri(String fileId, int width, int height) {
        return new Uri.Builder().scheme(SCHEME).authority(HOST_THUMBNAIL).appendPath(fileId)
                .appendQueryParameter(PARAM_WIDTH, String.valueOf(width))
                .appendQueryParameter(PARAM_HEIGHT, String.valueOf(height))
                .build().toString();
    }

    /**
     * sendSync blocks, so this runs only on UIL's loader threads. A missing reply or an error
     * reply fails the load.
     */
    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        Uri uri = Uri.parse(imageUri);
        if (!SCHEME.equals(uri.getScheme())) {
            // The base implementation deals with any other scheme that reaches this method.
            return super.getStreamFromOtherSource(imageUri, extra);
        }
        // The id is the only path segment in both uri forms, so the last segment is always the id.
        String fileId = uri.getLastPathSegment();
        byte[] data;
        // Any authority other than thumbnail, including download, takes the full-file branch.
        if (HOST_THUMBNAIL.equals(uri.getAuthority())) {
            // A missing or non-numeric width or height makes parseInt throw NumberFormatException,
            // not IOException.
            Size size = new Size(Integer.parseInt(uri.getQueryParameter(PARAM_WIDTH)),
                    Integer.parseInt(uri.getQueryParameter(PARAM_HEIGHT)));
            // Thumbnails are always requested in jpeg format.
            UploadResponse response = MessageDispatcher.getInstance().sendSync(
                    new ThumbnailDownloadRequest(fileId, size, THUMBNAIL_FORMAT));
            // instanceof is also false for null, so a missing reply and a reply of the wrong type
            // both fail the load.
            if (!(response instanceof UploadChunkResponse)) {
                throw new IOException("No thumbnail reply for " + imageUri);
            }
            UploadChunkResponse chunk = (UploadChunkResponse) response;
            // A non-zero errorCode is a server error; the exception message carries the code and
            // text to UIL's failure report.
            if (chunk.errorCode != 0) {
                throw new IOException(chunk.errorCode + " " + chunk.errorMsg);
            }
            data = chunk.data;
        } else {
            UploadResponse response = MessageDispatcher.getInstance().sendSync(
                    new DownloadRequest(fileId));
            if (!(response instanceof UploadDataResponse)) {
                throw new IOException("No download reply for " + imageUri);
            }
            UploadDataResponse file = (UploadDataResponse) response;
            if (file.errorCode != 0) {
                throw new IOException(file.errorCode + " " + file.errorMsg);
            }
            data = file.data;
        }
        // A reply with no error but no bytes still fails the load.
        if (data == null) {
            throw new IOException("Empty reply for " + imageUri);
        }
        // The whole image is already in memory, and UIL decodes it from this byte stream.
        return new ByteArrayInputStream(data);
    }
}
