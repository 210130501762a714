/*
 * Keeps one long-lived MINA socket session to the server, framed by PacketCodecFactory, and
 * delivers decoded messages to an Android Handler through MessageHandler. connect blocks until the
 * socket is up and replaces any live session first. send writes without waiting, while request
 * writes and then blocks for the next reply. When a session ends, ConnectionListener reads and
 * updates the package-visible reconnect fields, unless disconnect marked the closure as
 * intentional.
 */
package com.netease.eplay.protocol;

import android.os.Handler;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import com.netease.eplay.messages.Message2;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/*
 * 长链接实现类，调度MINA
 */
public class Connection {
	/**
	 * 网络连接超时 ms
	 */
	private final static long CONNECT_TIMEOUT_MS = 5000;
	/**
	 * 网络回复超时时长
	 */
	private final static int RESPONSE_TIMEOUT_MS = 10000;
	/**
	 * 连接最大空闲时长
	 */
	private final static int SESSION_IDLE_TIME = 300;
	/**
	 * 读的最小单元
	 */
	private final static int READ_BUFFER_MIN = 2 * 1024;
	/**
	 * 最大发送缓冲区
	 */
	private final static int MAX_BUFFER_SIZE = 20 * 1024;
	/**
	 * 最大连接时常,超过此时间认为网络处于稳定状态 ms
	 */
	private final static long RECONNECT_THRESHOLD_MS = 1 * 60 * 1000;
	/**
	 * 重连时最大延迟时长
	 */
	private final static long MAX_RECONNECT_DELAY_MS = 5 * 60 * 1000;
	/**
	 * 重连最小间隔
	 */
	private final static int MIN_BACKOFF_MS = 100;
	/**
	 * 重连最大间隔
	 */
	private final static int MAX_BACKOFF_MS = 5 * 1000;

	/**
	 * Created only when the constructor gets a non-null Handler; otherwise it stays null, so
	 * connect fails inside its catch and returns false, and close skips disposal.
	 */
	private org.apache.mina.transport.socket.SocketConnector connector;
	private IoSession session;

	/**
	 * 判断是否禁止重连
	 */
	boolean suppressReconnect;
	/**
	 * 最近连接时间 ms
	 */
	long lastConnectTime;
	/**
	 * 重连间隔时间 ms
	 */
	long reconnectDelay;
	/**
	 * 重连线程
	 */
	ReconnectThread reconnectThread;

	private void disconnectQuietly() {
		disconnect(true);
	}

	private boolean isSessionActive() {
		return session != null && session.isConnected();
	}

	public String getRemoteHost() {
		String host = null;
		try {
			host = ((InetSocketAddress) session.getRemoteAddress()).getHostName();
		} catch (Exception e) {
		}
		return host;
	}

	public void setRsaKey(String privateKey) {
		if (session != null) {
			// MessageEncoder and MessageDecoder read this attribute for type 1000 frames, so it
			// has to be set on the current session before such a frame passes.
			session.setAttribute("ATTRIB1", privateKey);
		}
	}

	public void setRc4Key(String key) {
		if (session != null) {
			// While this attribute is empty or unset, frames of other types go out and come in as
			// plain bytes.
			session.setAttribute("ATTRIB2", key);
		}
	}

	public Connection(Handler handler) {
		if (handler != null) {
			suppressReconnect = false;
			lastConnectTime = 0L;
			reconnectDelay = 0L;
			// 创建connector
			connector = new NioSocketConnector();
			connector.getSessionConfig().setMinReadBufferSize(READ_BUFFER_MIN);
			connector.getSessionConfig().setSendBufferSize(MAX_BUFFER_SIZE);
			// Read operations let request() collect replies through session.read().
			connector.getSessionConfig().setUseReadOperation(true);
			// MINA counts idle time in seconds, so the session goes idle after 300 s;
			// ConnectionListener then waits 300000 ms before logging in again.
			connector.getSessionConfig().setBothIdleTime(SESSION_IDLE_TIME);
			connector.setConnectTimeoutMillis(CONNECT_TIMEOUT_MS);
			// 设置codec,包含编码和解码
			connector.getFilterChain().addLast("codec", new org.apache.mina.filter.codec.ProtocolCodecFilter(new PacketCodecFactory()));
			// 设置handler和tracker
			connector.setHandler(new MessageHandler(handler));
			connector.addListener(new ConnectionListener(this));
		}
	}

	/**
	 * 断开连接
	 * 
	 * @param suppressReconnect
	 */
	public void disconnect(boolean suppressReconnect) {
		if (isSessionActive()) {
			// The flag is set before closing so that ConnectionListener.sessionDestroyed sees it,
			// skips the reconnect and clears it again.
			this.suppressReconnect = suppressReconnect;
			session.closeNow();
		}
		session = null;
	}

	public boolean send(Object message) {
		if (null == message || !isSessionActive()) {
			return false;
		}
		session.write(message);
		return true;
	}

	public synchronized boolean connect(InetSocketAddress address) {
		try {
			if (isSessionActive()) {
				// The old session is closed with reconnect suppressed, so replacing it does not
				// start a reconnect thread.
				disconnectQuietly();
			}
			org.apache.mina.core.future.ConnectFuture future = connector.connect(address);
			future.awaitUninterruptibly(); // 连接等待
			session = future.getSession();
			return isSessionActive();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 发送请求并等待回复
	 * 
	 * @param request
	 */
	public Message2 request(Object request) {
		if (null == request || !isSessionActive()) {
			return null;
		}
		session.write(request);
		// 创建同步点,阻塞等待回复，最长等待10s
		org.apache.mina.core.future.ReadFuture future = session.read();
		// Returns whatever message is read next within 10 s, without matching its sequence ID to
		// the request; a timeout gives null.
		if (future.awaitUninterruptibly(RESPONSE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
			return (Message2) future.getMessage();
		}
		return null;
	}

	public void close() {
		disconnectQuietly();
		if (connector != null) {
			connector.dispose();
		}
	}
}
