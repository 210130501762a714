package com.netease.eplay.image;

import android.content.Context;

/**
 * Holds the context the image helpers need outside a view, such as ImageSaver. EPlayManager calls
 * init when it starts and release when it stops.
 */
public class ImageManager {
    private static ImageManager INSTANCE = new ImageManager();

    private Context context;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx;
    }

    public void release() {
        context = null;
    }

    public Context getContext() {
        return context;
    }
}
