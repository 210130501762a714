package com.netease.eplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.netease.eplay.api.EplayLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**
 * 设备信息工具
 */
public class DeviceUtil {
    private static final String CPU_MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    private DeviceUtil() {
    }

    /**
     * 设备唯一标识，取 Settings.Secure.ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 由设备标识生成 IDFA 格式的字符串，同一设备标识总是得到同一结果
     */
    public static String toIdfa(String deviceId) {
        return UUID.nameUUIDFromBytes(deviceId.getBytes()).toString().toUpperCase();
    }

    /**
     * 运营商名称
     */
    public static String getIsp(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    /**
     * CPU 最高频率，单位 kHz，读取失败返回 null
     */
    public static String getCpuFrequency() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(CPU_MAX_FREQ_PATH));
            String line = reader.readLine();
            return line != null ? line.trim() : null;
        } catch (Exception e) {
            EplayLog.logError(e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    EplayLog.logError(e);
                }
            }
        }
    }

    public static Point getDisplaySize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 屏幕尺寸为 large 及以上视为平板
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
