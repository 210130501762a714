/*
 * Background task that fills the manager's address lists from configuration, then the cache, then
 * the web, stopping at the first stage that succeeds. If all stages fail, null lists become empty
 * arrays. Errors are logged, and loaderThread is cleared in every case.
 */
package com.netease.eplay.gateway;

import com.netease.eplay.api.EplayLog;

import java.net.InetSocketAddress;

class AddressLoader implements Runnable {

	final GatewayAddressManager manager;
	
	AddressLoader(GatewayAddressManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			if (!manager.loadFromConfig() && !manager.loadFromCache() && !manager.fetchFromWeb()) {
				// no source succeeded: fall back to empty lists
		    	if (manager.gatewayAddrs == null) {
		    		manager.gatewayAddrs = new InetSocketAddress[0];
		    	}
		    	if (manager.resAddrs == null) {
		    		manager.resAddrs = new InetSocketAddress[0];
		    	}
			}
			manager.shuffleAddresses();
		} catch (Exception exc) {
			EplayLog.logError(exc);
		} finally {
			manager.loaderThread = null;
		}
	}
}
