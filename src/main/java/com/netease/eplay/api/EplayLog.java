/*
 * Wraps android.util.Log behind one global switch, which is off by default, and a module number
 * that picks the tag. Each message method first needs enabled to be true and a non-null message.
 * It then asks isModuleLoggable whether the module may print, and only then asks tagOf for the
 * tag. The exception methods skip the module filter and always use EXCEPTION_TAG: logException
 * logs at warn level and logError at error level. Each overload without a module argument forwards
 * to its module version with MODULE_MAIN.
 */
package com.netease.eplay.api;

import android.util.Log;

/**
 * Eplay日志类<br>
 * 提供eplay内部日志打印，可通过setEnabled开关日志打印
 */
public class EplayLog {

    /** 主模块 */
    public static final int MODULE_MAIN = 1;
    /** 图片模块 */
    public static final int MODULE_IMAGE = 2;
    /** 网络IO模块 */
    public static final int MODULE_NET_IO = 3;
    /** UI模块 */
    public static final int MODULE_UI = 4;
    /** SDK接口功能模块 */
    public static final int MODULE_SDK = 5;
    /** 会话(登录登出,session)模块 */
    public static final int MODULE_LOGIN = 6;
    /** 数据模块 */
    public static final int MODULE_DATA = 7;

    /** 内部控制模块，不输出日志 */
    public static final int MODULE_INNER_CONTROL = 10;
    /** 内部推送模块，不输出日志 */
    public static final int MODULE_INNER_PUSH = 11;
    /** 内部同步模块，不输出日志 */
    public static final int MODULE_INNER_SYNC = 12;
    /** 内部其他模块，不输出日志 */
    public static final int MODULE_INNER_OTHER = 13;

    /**
     * Log tags; tagOf maps each module number to one of these, and the exception methods use
     * EXCEPTION_TAG directly.
     */
    private static final String UNKNOWN_TAG = "EplayUnknown";
    private static final String EPLAY_TAG = "Eplay";
    private static final String DATA_TAG = "EplayData";
    private static final String IMAGE_TAG = "EplayImage";
    private static final String NET_IO_TAG = "EplayNetIO";
    private static final String UI_TAG = "EplayUI";
    private static final String INTERFACE_TAG = "EplaySDK";
    private static final String LOGIN_TAG = "EplayLogin";
    private static final String INNER_TAG = "EplayInner";
    private static final String EXCEPTION_TAG = "EplayException";

    /**
     * Shared switch read by every print method; it stays false until setEnabled(true), so nothing
     * is printed by default.
     */
    private static boolean enabled = false;

    private EplayLog() {}

    /**
     * Maps a module number to its tag. The four inner modules share INNER_TAG, and any number not
     * listed falls to UNKNOWN_TAG: for example, tagOf(MODULE_NET_IO) gives EplayNetIO and tagOf(9)
     * gives EplayUnknown.
     */
    private static String tagOf(int module) {

        String tag;

        switch (module) {

            case MODULE_MAIN:
                tag = EPLAY_TAG;
                break;
            case MODULE_DATA:
                tag = DATA_TAG;
                break;
            case MODULE_IMAGE:
                tag = IMAGE_TAG;
                break;
            case MODULE_NET_IO:
                tag = NET_IO_TAG;
                break;
            case MODULE_UI:
                tag = UI_TAG;
                break;
            case MODULE_SDK:
                tag = INTERFACE_TAG;
                break;
            case MODULE_LOGIN:
                tag = LOGIN_TAG;
                break;

            case MODULE_INNER_CONTROL:
            case MODULE_INNER_PUSH:
            case MODULE_INNER_SYNC:
            case MODULE_INNER_OTHER:
                tag = INNER_TAG;
                break;
            default:
                tag = UNKNOWN_TAG;
        }

        return tag;
    }

    /**
     * 设置日志SDK日志是否开启,true为打印
     *
     * @param enable
     *            是否打印日志
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * An allow list: only modules 1 to 7 return true. The inner modules 10 to 13, and any number
     * not listed such as 0 or 8, return false, so their messages are dropped even with logging
     * enabled.
     */
    private static boolean isModuleLoggable(int module) {

        boolean loggable;

        switch (module) {

            case MODULE_MAIN:
            case MODULE_DATA:
            case MODULE_IMAGE:
            case MODULE_NET_IO:
            case MODULE_UI:
            case MODULE_SDK:
            case MODULE_LOGIN:
                loggable = true;
                break;

            case MODULE_INNER_CONTROL:
            case MODULE_INNER_PUSH:
            case MODULE_INNER_SYNC:
            case MODULE_INNER_OTHER:
            default:
                loggable = false;
        }

        return loggable;
    }

    /**
     * 打印Verbose类型日志
     *
     * @param module
     *            模块常量,参考{@link EplayLog#MODULE_MAIN}
     * @param message
     *            打印的信息
     */
    public static void verbose(int module, String message) {

        // A null message is dropped here rather than handed to Log.v. The enabled check comes
        // first, so a disabled logger never evaluates the module filter.
        if (enabled && message != null) {
            if (isModuleLoggable(module)) {
                Log.v(tagOf(module), message);
            }
        }
    }

    /**
     * 忽略异常
     *
     * @param e
     *            异常实例
     */
    public static void ignoreException(Exception e) {
    }

    /**
     * 打印Verbose类型日志(主模块)
     *
     * @param message
     *            打印的信息
     */
    public static void verbose(String message) {
        // Equivalent to verbose(MODULE_MAIN, message), so the text prints under the Eplay tag.
        verbose(MODULE_MAIN, message);
    }

    /**
     * 打印Info类型日志
     *
     * @param module
     *            模块常量, 参考{@link EplayLog#MODULE_MAIN}.
     * @param message
     *            打印的信息
     */
    public static void info(int module, String message) {

        // Same gating as verbose: switch on, message non-null, and module allowed, in that order.
        if (enabled && message != null) {
            if (isModuleLoggable(module)) {
                Log.i(tagOf(module), message);
            }
        }
    }

    /**
     * 打印异常堆栈信息
     *
     * @param e
     *            异常实例
     */
    public static void logException(Exception e) {

        // No module filter here: whenever logging is on, any non-null exception prints with its
        // stack trace under EXCEPTION_TAG at warn level.
        if (enabled && e != null) {
            Log.w(EXCEPTION_TAG, e);
        }
    }

    /**
     * 打印Info类型日志(主模块)
     *
     * @param message
     *            打印的日志
     */
    public static void info(String message) {
        info(MODULE_MAIN, message);
    }

    /**
     * 打印Debug类型日志
     *
     * @param module
     *            模块常量
     * @param message
     *            打印的日志
     */
    public static void debug(int module, String message) {

        if (enabled && message != null) {
            if (isModuleLoggable(module)) {
                // The debug path follows the same three checks; a message for an inner module is
                // silently discarded.
                Log.d(tagOf(module), message);
            }
        }
    }

    /**
     * 打印异常堆栈信息
     *
     * @param e
     *            异常实例
     */
    public static void logError(Exception e) {
        if (enabled && e != null) {
            // Differs from logException only in level and in the fixed message text placed before
            // the stack trace.
            Log.e(EXCEPTION_TAG, "An exception occurs", e);
        }
    }

    /**
     * 打印Debug类型日志
     *
     * @param message
     *            打印的日志
     */
    public static void debug(String message) {
        debug(MODULE_MAIN, message);
    }

    /**
     * 打印Warn类型日志
     *
     * @param module
     *            模块常量
     * @param message
     *            打印的日志
     */
    public static void warn(int module, String message) {

        if (enabled && message != null) {
            if (isModuleLoggable(module)) {
                // The warn path uses the same filtering as the other levels, so a null message
                // never reaches Log.w.
                Log.w(tagOf(module), message);
            }
        }
    }

    /**
     * 打印Warn类型日志
     *
     * @param message
     *            打印的日志
     */
    public static void warn(String message) {
        warn(MODULE_MAIN, message);
    }

    /**
     * 打印Error类型日志
     *
     * @param module
     *            模块常量
     * @param message
     *            打印的日志
     */
    public static void error(int module, String message) {

        if (enabled && message != null) {
            if (isModuleLoggable(module)) {
                // The error path also honours the switch, so error messages are suppressed while
                // logging is off.
                Log.e(tagOf(module), message);
            }
        }
    }

    /**
     * 打印Error类型日志
     *
     * @param message
     *            打印的日志
     */
    public static void error(String message) {
        error(MODULE_MAIN, message);
    }

}
