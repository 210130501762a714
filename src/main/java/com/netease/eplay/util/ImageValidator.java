package com.netease.eplay.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.netease.eplay.api.EplayLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片校验工具
 */
public class ImageValidator {

    private ImageValidator() {
    }

    /**
     * uri 指向可读且能解出宽高的图片时返回 true。只读图片头，不解码像素。
     */
    public static boolean isValid(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException ex) {
            EplayLog.logError(ex);
            return false;
        }
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
