package com.netease.eplay.open;

/**
 * Receives every answer of EPlayApi as a JSON string with OpCode, ErrCode, ErrMsg and, on
 * success, Content.
 */
public interface EPlaySDKListener {
    void onGetMessage(String message);
}
