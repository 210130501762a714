/*
 * Chooses how long to wait before logging in again after the Connection's session ends, then
 * starts a ReconnectThread that sleeps for that delay. An intentional disconnect, flagged through
 * Connection.suppressReconnect, skips all of this. The other service and session callbacks do
 * nothing.
 */
package com.netease.eplay.protocol;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IdleStatus;

import com.netease.eplay.api.LoginManager;
import com.netease.eplay.util.RandomUtils;

class ConnectionListener implements IoServiceListener {
	final Connection connection;

	ConnectionListener(Connection connection) {
		this.connection = connection;
	}

	@Override
	public void sessionDestroyed(IoSession session) { // 会话断开后重连
		if (connection.suppressReconnect) {
			connection.suppressReconnect = false;
			return;
		}
		long now = System.currentTimeMillis();
		if (session.isBothIdle()) { // 最大延迟5分钟
			connection.lastConnectTime = now;
			connection.reconnectDelay = 300000L;
		} else {
			// lastConnectTime holds the time of the previous loss, so subtracting the delay waited
			// then leaves roughly how long the next session stayed up; a loss 70000 ms after one
			// with a 2000 ms delay gives 68000, over 60000, so the delay is reset.
			long elapseTime = now - connection.lastConnectTime; // 上次连接到当前连接之间所跨越的时间
			long connectedTime = elapseTime - connection.reconnectDelay; // 上次连接的持续时间
			if (connectedTime > 60000L) { // 保持较长时间，认为网络处于稳定状态
				// 上次连接持续时间过长，重新计算连接等待
				connection.lastConnectTime = now;
				connection.reconnectDelay = RandomUtils.randomInt(100, 5000);
			} else {
				// 上次连接持续时间较短，累加间隔时间等待
				connection.lastConnectTime = now;
				// Short sessions keep growing the delay by 100 to 5000 ms per loss; once it passes
				// 300000 it stops growing, topping out at most about 5000 ms above that.
				if (connection.reconnectDelay <= 300000L) {
					connection.reconnectDelay += RandomUtils.randomInt(100, 5000);
				}
			}
		}
		LoginManager.getInstance().markFailed();
		de.greenrobot.event.EventBus.getDefault().post(new com.netease.eplay.event.SessionLostEvent());
		// 创建重连线程,在reconnectDelay之后执行重连
		if (connection.reconnectThread != null
				&& connection.reconnectThread.isAlive()) {
			// A pending reconnect is cancelled so only one thread waits at a time; an interrupted
			// ReconnectThread returns without logging in.
			connection.reconnectThread.interrupt();
			connection.reconnectThread = null;
		}
		connection.reconnectThread = new ReconnectThread(connection,
				connection.reconnectDelay);
		connection.reconnectThread.start();
	}

	@Override
	public void serviceActivated(IoService service) {

	}

	@Override
	public void serviceIdle(IoService service, IdleStatus status) {

	}

	@Override
	public void sessionCreated(IoSession session) {

	}

	@Override
	public void serviceDeactivated(IoService service) {

	}

	@Override
	public void sessionClosed(IoSession session) {

	}
}
