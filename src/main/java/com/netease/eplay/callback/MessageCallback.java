package com.netease.eplay.callback;

import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.Request;

import org.json.JSONException;

/**
 * 有关消息的回调
 */
public interface MessageCallback {

    /**
     * 收到消息的回调
     * @param message      收到的消息
     */
    void OnMessageReceived(int msgId, Message2 message) throws JSONException;

    /**
     * 接收消息失败
     */
    void OnMessageRecvFailed(Request request, RecvError error) throws JSONException;

    /**
     * 发送消息失败
     */
    void OnMessageSendFailed(Request request, SendError err) throws JSONException;
}
