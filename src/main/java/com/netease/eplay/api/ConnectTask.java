/*
 * Runs a whole login on the calling thread. It clears pending requests, then walks gateway
 * addresses. On each address that connects it sets the RSA key and sends a ChannelRequest built
 * from the login's app id, sid and token. It then uses the returned channel as the RC4 key and
 * sends the login itself. The first address where both replies arrive ends the loop and releases
 * the address. The listener then gets the login reply, or SendError 5 if an exception such as the
 * AddressException ends the search first.
 */
package com.netease.eplay.api;

import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.gateway.AddressException;
import com.netease.eplay.gateway.GatewayAddressManager;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.ResponseWithChannel;
import com.netease.eplay.network.ChannelRequest;
import com.netease.eplay.network.LoginRequest;

import java.net.InetSocketAddress;

class ConnectTask implements Runnable {
	final MessageDispatcher client;
	private LoginRequest request;
	private MessageCallback listener;

	public ConnectTask(MessageDispatcher client, LoginRequest request, MessageCallback listener) {
		this.client = client;
		this.request = request;
		this.listener = listener;
	}

	/**
	 * Holds the login reply handed to the listener; inside run, the local response variable
	 * shadows it for the channel reply.
	 */
	private Message2 response;

	@Override
	public void run() {
		client.cancelAllPending();
		boolean success = false;
		try {
			// keeps trying gateway addresses until a login succeeds or no address is left
			while (true) {
				InetSocketAddress addr = GatewayAddressManager.getInstance().nextGatewayAddr();
				if (client.messenger.connect(addr)) {
					client.messenger.setRsaKey(client.decodeEncodedStrings());
					int appId = request.appId;
					String sid = request.sid;
					String token = request.token;
					ChannelRequest tokenRequest = new ChannelRequest(appId, sid, token);
					Message2 response = client.messenger.request(tokenRequest);
					if (response != null) {
						String channel = ((ResponseWithChannel) response).channel;
						client.messenger.setRc4Key(channel);
						this.response = client.messenger.request(this.request);
						if (this.response != null) {
							success = true;
							GatewayAddressManager.getInstance().releaseGatewayAddr();
							break;
						}
					}
				}
			}
		} catch (AddressException e) {
			EplayLog.error(e.getMessage());
		} catch (Exception e) {
			EplayLog.logError(e);
		}

		// The listener is called once, after the loop, and an exception it throws is logged rather
		// than escaping the task.
		try {
			if (success) {
				listener.OnMessageReceived(this.request.getType(), response);
			} else {
				listener.OnMessageSendFailed(request, new SendError(5));
			}
		} catch (Exception e) {
			EplayLog.logError(e);
		}
	}
}
