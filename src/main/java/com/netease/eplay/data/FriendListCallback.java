/*
 * Message callback that stores the friend list from each message with id 30 in AccountStore;
 * receive and send failures are ignored, so the previous list stays.
 */
package com.netease.eplay.data;

import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.messages.ListResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.Request;

/**
 * 收到好友列表（消息 30）后存入 AccountStore；失败时保留原列表。
 */
class FriendListCallback implements MessageCallback {

    @Override
    public void OnMessageReceived(int msgId, Message2 message) {
        if (msgId == 30) {
            // The cast assumes every id-30 message is a ListResponse; any other type would throw
            // ClassCastException here.
            ListResponse response = (ListResponse) message;
            // A null list is skipped and keeps the old friends, but an empty list does replace
            // them.
            if (response.items != null) {
                AccountStore.setFriends(response.items);
            }
        }
    }

    @Override
    public void OnMessageRecvFailed(Request request, RecvError error) {
    }

    @Override
    public void OnMessageSendFailed(Request request, SendError err) {
    }
}
