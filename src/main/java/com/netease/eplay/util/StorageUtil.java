package com.netease.eplay.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 外部存储相关工具
 */
public class StorageUtil {
    private static Context context;

    private StorageUtil() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * 是否可以读取外部存储中的图片
     */
    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static Uri toUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
