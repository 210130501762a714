package com.netease.eplay.callback;

/**
 * 连接结果回调
 *
 */
public interface ConnectCallback {

    /**
     * 连接服务器结果回调
     * @param result 连接结果
     * @param errCode 连接错误码
     */
    void onResult(boolean result, int errCode);
}
