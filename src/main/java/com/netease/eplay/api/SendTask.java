package com.netease.eplay.api;

import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.network.Request;

class SendTask implements Runnable {
	final MessageDispatcher client;
	private Request request;
	private MessageCallback listener;

	public SendTask(MessageDispatcher client, Request request, MessageCallback listener) {
		this.client = client;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Nothing is sent when hasListener is true for this request and listener.
		if (!client.hasListener(request, listener)) {
			// Sending needs login state 2. In any other state the listener gets send error 5 and
			// nothing goes out.
			if (LoginManager.getInstance().getState() != 2) {
				client.notifySendFailed(request, listener, new SendError(5));
			} else {
				// Only requests that expect a reply are tracked, so only those can time out. They
				// are tracked before the write, so that a reply that comes at once finds them.
				if (request.needsResponse()) {
					client.pendingRequests.put(request, listener);
				}
				if (!client.messenger.send(request)) {
					client.pendingRequests.remove(request, listener);
					client.notifySendFailed(request, listener, new SendError(10));
				}
			}
		}
	}

}
