package com.netease.eplay.callback;

/**
 * EPLAY生命周期回调
 *
 */
public interface LifecycleCallback {

    /**
     * 本callback就绪，可以接收异步消息
     */
    void onStart();

    /**
     * 本callback已停止接收消息
     */
    void onStop();

}
