package com.netease.eplay.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * 资源访问工具。init 传入的 Context 须为 Activity，release 后各方法不可再用。
 */
public class ResourceUtil {
    private static Context context;

    private ResourceUtil() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void release() {
        context = null;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context.getApplicationContext();
    }

    public static Activity getActivity() {
        return (Activity) context;
    }

    public static String getDeviceId() {
        return DeviceUtil.getDeviceId(context);
    }

    public static String getString(int id) {
        return context.getResources().getString(id);
    }

    public static Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        return context.getResources().getColor(id);
    }

    /**
     * 读取以 dimen 类型保存的浮点数，如布局权重
     */
    public static float getFloat(int id) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        return value.getFloat();
    }

    public static int getDimensionPixelSize(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
