package com.netease.eplay.image.loader;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The UIL display options for each image kind ImageLoader is given. Every server image is kept
 * on disk, because ImageMessageCallback reads the cached file of a kind 1 photo. Local files
 * (kind 16) are kept in memory only.
 */
public class ImageCacheManager {
    static final int KIND_AVATAR = 0;
    static final int KIND_RANK_PHOTO = 1;
    static final int KIND_HOME_CARD = 7;
    static final int KIND_THUMBNAIL = 8;
    static final int KIND_GAME_ICON = 14;
    static final int KIND_HTTP_PHOTO = 15;
    static final int KIND_LOCAL_FILE = 16;

    private static SparseArray<DisplayImageOptions> optionsByKind;

    private ImageCacheManager() {
    }

    public static void init() {
        optionsByKind = new SparseArray<DisplayImageOptions>();

        DisplayImageOptions avatar = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        optionsByKind.put(KIND_AVATAR, avatar);

        DisplayImageOptions photo = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        optionsByKind.put(KIND_RANK_PHOTO, photo);
        optionsByKind.put(KIND_HTTP_PHOTO, photo);
        optionsByKind.put(KIND_GAME_ICON, photo);

        DisplayImageOptions thumbnail = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        optionsByKind.put(KIND_HOME_CARD, thumbnail);
        optionsByKind.put(KIND_THUMBNAIL, thumbnail);

        DisplayImageOptions local = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        optionsByKind.put(KIND_LOCAL_FILE, local);
    }

    public static void release() {
        optionsByKind = null;
    }

    /**
     * Null before init, after release and for an unknown kind; UIL then uses its default options.
     */
    static DisplayImageOptions getOptions(int kind) {
        if (optionsByKind == null) {
            return null;
        }
        return optionsByKind.get(kind);
    }
}
