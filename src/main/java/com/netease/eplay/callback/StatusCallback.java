/*
 * Receives SDK screen visibility changes and events such as view titles.
 */
package com.netease.eplay.callback;

/**
 * 周知本sdk的各类界面切换状态
 */
public interface StatusCallback {

    void onStateChanged(boolean visible);
    
    void onEvent(int event, String message);
}
