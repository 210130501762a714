package com.netease.eplay.image.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image read through the content resolver from a uri (content or file). The uri may be null
 * when the bitmap is given with store.
 */
public class LocalImage extends ImageSource {
    final Uri uri;

    public LocalImage(Context context, Uri uri) {
        super(context);
        this.uri = uri;
    }

    @Override
    public Bitmap decode() throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options);
        in = resolver.openInputStream(uri);
        try {
            return scale(BitmapFactory.decodeStream(in, null, options));
        } finally {
            in.close();
        }
    }
}
