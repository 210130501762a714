package com.netease.eplay.protocol;

import b.a.a.a.f.p;
import b.a.a.a.f.q;
import b.a.a.a.g.aa;
import b.a.a.a.g.t;

import com.netease.eplay.api.LoginManager;
import com.netease.eplay.util.RandomUtils;

class ConnectionListener implements q {
	final Connection connection;

	ConnectionListener(Connection connection) {
		this.connection = connection;
	}

	@Override
	public void a(aa session) { // 会话断开后重连
		if (connection.suppressReconnect) {
			connection.suppressReconnect = false;
			return;
		}
		long now = System.currentTimeMillis();
		if (session.U()) { // 最大延迟5分钟
			connection.lastConnectTime = now;
			connection.reconnectDelay = 300000L;
		} else {
			long elapseTime = now - connection.lastConnectTime; // 上次连接到当前连接之间所跨越的时间
			long connectedTime = elapseTime - connection.reconnectDelay; // 上次连接的持续时间
			if (connectedTime > 60000L) { // 保持较长时间，认为网络处于稳定状态
				// 上次连接持续时间过长，重新计算连接等待
				connection.lastConnectTime = now;
				connection.reconnectDelay = RandomUtils.randomInt(100, 5000);
			} else {
				// 上次连接持续时间较短，累加间隔时间等待
				connection.lastConnectTime = now;
				if (connection.reconnectDelay <= 300000L) {
					connection.reconnectDelay += RandomUtils.randomInt(100, 5000);
				}
			}
		}
		LoginManager.getInstance().markFailed();
		a.a.a.c_2.a().e(new a.a.a.a.d());
		// 创建重连线程,在reconnectDelay之后执行重连
		if (connection.reconnectThread != null
				&& connection.reconnectThread.isAlive()) {
			connection.reconnectThread.interrupt();
			connection.reconnectThread = null;
		}
		connection.reconnectThread = new ReconnectThread(connection,
				connection.reconnectDelay);
		connection.reconnectThread.start();
	}

	@Override
	public void a(p service) {

	}

	@Override
	public void a(p service, t status) {

	}

	@Override
	public void b(aa session) {

	}

	@Override
	public void b(p service) {

	}

	@Override
	public void c(aa session) {

	}
}
