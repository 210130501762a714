/*
 * Decodes the file twice: first only its bounds, so sampleSize can choose a power-of-two sample,
 * then the pixels at that sample, which scale shrinks to fit MAX_SIZE.
 */
package com.netease.eplay.image.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image read from a file path, as the photo grid gives it.
 */
public class LocalPhotoSource extends ImageSource {
    final String path;

    public LocalPhotoSource(Context context, String path) {
        super(context);
        this.path = path;
    }

    @Override
    public Bitmap decode() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only outWidth and outHeight; no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options);
        return scale(BitmapFactory.decodeFile(path, options));
    }
}
