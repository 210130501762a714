/*
 * Carries a failed request, its callback and the error to ClientHandler's 39172 branch, which
 * passes them to OnMessageSendFailed on the main thread.
 */
package com.netease.eplay.api;

import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.network.Request;

class PendingSend
{
    public Request request;
    public MessageCallback listener;
    public SendError error;

    public PendingSend(Request request, MessageCallback listener, SendError error)
    {
        this.request = request;
        this.listener = listener;
        this.error = error;
    }
}
