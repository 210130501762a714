/*
 * Waits the given delay on its own thread and then asks LoginManager to log in again unless its
 * state is 2; an interrupt during the wait ends the thread without logging in.
 */
package com.netease.eplay.protocol;

import com.netease.eplay.api.LoginManager;

/**
 * 执行重连的线程	
 */
class ReconnectThread extends Thread{

	final Connection connection;
	private long delayMillis;
	
	public ReconnectThread(Connection connection, long delayMillis){
		super();
        this.connection = connection;
        this.delayMillis = delayMillis;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			return;
		}
		
		if(LoginManager.getInstance().getState() != 2){	
		    LoginManager.getInstance().startLogin();
		}
	}
	
}
