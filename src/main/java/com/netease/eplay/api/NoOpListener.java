/*
 * Supplies a callback whose three methods do nothing; send and sendAsync use it in place of a null
 * listener, so the failure paths can always call their callback.
 */
package com.netease.eplay.api;

import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.Request;

class NoOpListener implements MessageCallback {
    @Override
    public void OnMessageReceived(int msgType, Message2 message) {
    }

    @Override
    public void OnMessageRecvFailed(Request req, RecvError reason) {
    }

    @Override
    public void OnMessageSendFailed(Request req, SendError error) {
    }
}
