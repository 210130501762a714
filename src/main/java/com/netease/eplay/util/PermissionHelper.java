/*
 * Requests Android runtime permissions and routes each result to a callback supplied by the
 * caller. requestPermissions asks the activity with a random request code and stores the callback
 * under that code in a static SparseArray. onRequestPermissionsResult later looks the code up,
 * reports granted or denied once and drops the entry. A callback fires only when the matching
 * result reaches onRequestPermissionsResult, and clearCallbacks discards any that are still
 * pending. Below API 23 no request is made: callbacks are granted at once and hasPermission
 * reports true.
 */
package com.netease.eplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.eplay.api.EplayLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 应用权限申请助手
 */
public class PermissionHelper {
    /**
     * Pending callbacks keyed by request code; created lazily on the first request and set back to
     * null by clearCallbacks.
     */
    private static SparseArray callbacks;
    private static final int REQUEST_CODE_OFFSET = 255;

    public static void clearCallbacks() {
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (callbacks != null) {
            PermissionCallback callback = (PermissionCallback)callbacks.get(requestCode);
            if (callback != null) {
                // Starts false for an empty result array, so a cancelled request counts as denied;
                // otherwise every entry must be PERMISSION_GRANTED.
                boolean granted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    EplayLog.info("Permission " + TextUtils.join(", ", permissions) + " is granted");
                    callback.onGranted();
                } else {
                    EplayLog.info("Permission " + TextUtils.join(", ", permissions) + " is denied");
                    callback.onDenied();
                }
                // Each callback is delivered once; a later result with the same code finds no
                // entry and is ignored.
                callbacks.remove(requestCode);
            }
        }
    }

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        if (permission != null) {
            requestPermissions(activity, new String[]{permission}, callback);
        }
    }

    public static void requestPermissions(Activity activity, String permissions[], PermissionCallback callback) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            EplayLog.info("Request permission");
            Random random = new Random();
            // Integer.MAX_VALUE & ~0xFF is 2147483392, so nextInt gives 0 to 2147483391 and the
            // code lands between 255 and 2147483646. If a code repeats, the new callback replaces
            // the earlier one in the SparseArray.
            int requestCode = random.nextInt(Integer.MAX_VALUE & (~0xFF)) + REQUEST_CODE_OFFSET;
            activity.requestPermissions(permissions, requestCode);
            if (callback != null) {
                if (callbacks == null) {
                    callbacks = new SparseArray();
                }
                callbacks.append(requestCode, callback);
            }
        } else if (callback != null) {
            callback.onGranted();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean result = true;
        if (context == null || permission == null) {
            result = false;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List denied = new ArrayList();
        // With no context, no permissions or an API level below 23, nothing is collected and an
        // empty array is returned.
        if (context != null && permissions != null && Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; ++i) {
                if (context.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    // Stores the index, not the name; the second loop maps the indices back to
                    // names in their original order.
                    denied.add(i);
                }
            }
        }

        String[] deniedPermissions = new String[denied.size()];
        for (int j = 0; j < deniedPermissions.length; ++j) {
            assert permissions != null;
            deniedPermissions[j] = permissions[(int)denied.get(j)];
        }
        return deniedPermissions;
    }
}
