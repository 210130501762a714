/*
 * Delivers network events to callbacks on the main thread of the dispatcher's context, chosen by
 * msg.what: server replies, the 39171 timeout messages that TimeoutChecker posts, and send
 * failures wrapped in PendingSend. It holds the dispatcher only weakly, so once the dispatcher is
 * gone every message is dropped without a word. A normal reply goes first to the connection pool
 * if it supports the op code, then to the one matching pending request, then to every listener
 * registered for that op code. An error reply reaches only the pending request found by its
 * request op code.
 */
package com.netease.eplay.api;

import android.os.Handler;
import android.os.Message;

import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

class ClientHandler extends Handler {
	WeakReference clientRef;

	public ClientHandler(MessageDispatcher client) {
		// Binding to the main looper means handleMessage, and so every callback below, runs on the
		// UI thread, whatever thread posted the message.
		super(client.context.getMainLooper());
		this.clientRef = new WeakReference(client);
	}

	@Override
	public void handleMessage(Message msg) {
		MessageDispatcher client = (MessageDispatcher) clientRef.get();
		if (client != null) {
			// a message arrived from the server
			if (msg.what == 39169) {
				try {
					// Any reply at all resets the count of timeouts in a row that the timeout
					// branch raises.
					client.connectionState = 0;
					int opCode = msg.arg1;
					Message2 response = (Message2) msg.obj;
					if (response == null) {
						return;
					}
					// The pool sees the reply before any callback does, error replies included.
					if (client.connectionPool != null && client.connectionPool.isSupported(opCode)) {
						client.connectionPool.OnMessageReceived(opCode, response);
					}
					if (response.isError()) {
						int errorCode = response.getErrorCode();
						// Errors are matched by the op code of the request that failed, not by the
						// reply's own op code. Removing the entry before the callback means a
						// later timeout tick cannot report the same request again.
						Map.Entry pair = client.findEntryByType(response.getRequestOpCode());
						if (pair != null) {
							Request _request = (Request) pair.getKey();
							MessageCallback _listener = (MessageCallback) pair.getValue();
							client.pendingRequests.remove(_request);
							_listener.OnMessageRecvFailed(_request, new RecvError(errorCode));
						}
					} else {
						Map.Entry pair = client.findEntryByType(opCode);
						if (pair != null) {
							Request _request = (Request) pair.getKey();
							MessageCallback _listener = (MessageCallback) pair.getValue();
							client.pendingRequests.remove(_request);
							_listener.OnMessageReceived(opCode, response);
						}

						// Listeners registered by op code are never removed here, so they hear
						// every later reply with this op code as well.
						ArrayList array = (ArrayList) client.listenersByType.get(opCode);
						if (array != null) {
							for (int i = 0; i < array.size(); i++) {
								MessageCallback _listener = (MessageCallback) array.get(i);
								_listener.OnMessageReceived(opCode, response);
							}
						}
					}
				} catch (Exception e) {
					EplayLog.logError(e);
				}
			// a pending request timed out
			} else if (msg.what == 39171) {
				try {
					Request request = (Request) msg.obj;
					// The lookup skips a request that was already answered or cancelled.
					// TimeoutChecker may post the same request on several ticks before this runs,
					// and only the first post finds a listener.
					MessageCallback listener = (MessageCallback) client.pendingRequests.get(request);
					if (listener != null) {
						client.pendingRequests.remove(request);
						listener.OnMessageSendFailed(request, new SendError(11));
						// Example: four timeouts in a row with no reply between raise the count to
						// 1, 2, 3, then 4 (> 3). That cancels all pending requests and drops the
						// connection.
						client.connectionState++;
						if (client.connectionState > 3) {
							client.connectionState = 0;
							client.cancelAllPending();
							client.messenger.disconnect(false);
						}
					}
				} catch (Exception e) {
					EplayLog.logError(e);
				}
			// a request could not be sent
			} else if (msg.what == 39172) {
				// The request, its callback and the error travel together so that the failure is
				// reported here, on the main thread.
				PendingSend pending = (PendingSend) msg.obj;
				try {
					pending.listener.OnMessageSendFailed(pending.request, pending.error);
				} catch (Exception e) {
					EplayLog.logError(e);
				}
			}
			super.handleMessage(msg);
		}
	}
}
