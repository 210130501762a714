package com.netease.eplay.image.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * An image to upload. decode reads it scaled so neither side exceeds MAX_SIZE; a bitmap given to
 * store is uploaded instead of decoding again.
 */
public abstract class ImageSource {
    static final int MAX_SIZE = 1280;

    final Context context;
    private Bitmap bitmap;

    ImageSource(Context context) {
        this.context = context;
    }

    public abstract Bitmap decode() throws IOException;

    public void store(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The stored bitmap, else a fresh decode. Null when the image cannot be decoded.
     */
    Bitmap getBitmap() throws IOException {
        if (bitmap != null) {
            return bitmap;
        }
        return decode();
    }

    /**
     * Halves the sample size until the decoded image is at most twice MAX_SIZE on each side.
     */
    static int sampleSize(BitmapFactory.Options bounds) {
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIZE * 2 || bounds.outHeight / sample > MAX_SIZE * 2) {
            sample *= 2;
        }
        return sample;
    }

    static Bitmap scale(Bitmap decoded) {
        if (decoded == null) {
            return null;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        if (width <= MAX_SIZE && height <= MAX_SIZE) {
            return decoded;
        }
        float factor = Math.min((float) MAX_SIZE / width, (float) MAX_SIZE / height);
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, (int) (width * factor)),
                Math.max(1, (int) (height * factor)), true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }
}
