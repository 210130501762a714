/*
 * Callback pair that receives the outcome of a runtime permission request.
 */
package com.netease.eplay.util;

public interface PermissionCallback {
    /**
     * 当权限申请通过时调用该回调
     */
    void onGranted();

    /**
     * 当权限申请被拒绝时调用该回调
     */
    void onDenied();
}
