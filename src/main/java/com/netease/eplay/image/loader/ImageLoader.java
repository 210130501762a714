package com.netease.eplay.image.loader;

import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Hands an image of a given kind (see ImageCacheManager) to UIL. A url with a scheme (http, https,
 * file) goes to UIL as it is; anything else is a server file id, fetched by EplayImageDownloader
 * as a thumbnail for home cards (7) and post images (8), and in full otherwise.
 */
public class ImageLoader {
    private static final int HOME_CARD_WIDTH = 400;
    private static final int HOME_CARD_HEIGHT = 300;
    private static final int THUMBNAIL_SIZE = 200;

    private ImageLoader() {
    }

    public static void load(int kind, String url, ImageView view) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                toUri(kind, url), view, ImageCacheManager.getOptions(kind));
    }

    public static void load(int kind, Uri uri, ImageView view) {
        load(kind, uri.toString(), view);
    }

    public static void load(int kind, String url, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(
                toUri(kind, url), ImageCacheManager.getOptions(kind), listener);
    }

    static String toUri(int kind, String url) {
        // An empty url is passed on, so UIL reports it as an empty uri.
        if (url == null || url.length() == 0 || url.indexOf("://") > 0) {
            return url;
        }
        switch (kind) {
            case ImageCacheManager.KIND_HOME_CARD:
                return EplayImageDownloader.toThumbnailUri(url, HOME_CARD_WIDTH, HOME_CARD_HEIGHT);
            case ImageCacheManager.KIND_THUMBNAIL:
                return EplayImageDownloader.toThumbnailUri(url, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
            default:
                return EplayImageDownloader.toDownloadUri(url);
        }
    }
}
