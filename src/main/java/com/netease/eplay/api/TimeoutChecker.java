/*
 * A background thread that, about once a second, scans the pending requests and posts a 39171
 * message to the dispatcher's handler for each timed-out one. Removing the request and reporting
 * the error happen later, when the handler runs that message. Interrupting the thread ends it.
 */
package com.netease.eplay.api;

import android.os.Message;

import com.netease.eplay.network.Request;

import java.util.Map;
import java.util.Set;

class TimeoutChecker extends Thread {
	final MessageDispatcher client;

	TimeoutChecker(MessageDispatcher client) {
		this.client = client;
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				break;
			}

			try {
				// Any exception from the scan is logged and the loop goes on at the next tick.
				for (Map.Entry item : (Set<Map.Entry>) (Set) client.pendingRequests.entrySet()) {
					Request request = (Request) item.getKey();
					if (request.isTimedOut()) {
						Message msg = new Message();
						msg.what = 39171;
						msg.obj = request;
						client.handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				EplayLog.logError(e);
			}
		}
	}

}
