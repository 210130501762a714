/*
 * Starts a new login when the network returns. It tracks the last known state, seeded by the
 * constructor, and calls startLogin only on a change from disconnected to connected; losing the
 * network just clears the flag.
 */
package com.netease.eplay.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.eplay.util.NetworkUtil;

class NetworkChangeReceiver extends BroadcastReceiver {
	final MessageDispatcher client;
	private boolean connected;

	public NetworkChangeReceiver(MessageDispatcher client, boolean connected) {
		this.client = client;
		this.connected = connected;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (connected) {
			if (!NetworkUtil.isConnected(context)) {
				connected = false;
			}
		} else {
			if (NetworkUtil.isConnected(context)) {
				connected = true;
				LoginManager.getInstance().startLogin();
			}
		}
	}
}
