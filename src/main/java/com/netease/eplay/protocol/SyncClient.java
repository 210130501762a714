/*
 * Makes blocking request-reply exchanges for resource uploads over MINA sessions framed by
 * ResourceCodecFactory. A caller gets a session from connect and passes it to request once for
 * each TransferRequest, then calls close to dispose of the shared connector. Replies are collected
 * through session.read(), which setUseReadOperation enables.
 */
package com.netease.eplay.protocol;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import com.netease.eplay.messages.UploadResponse;
import com.netease.eplay.network.TransferRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * 客户端协议，通过Mina同步发送文件
 * 
 */
public class SyncClient {
	/**
	 * 缓冲区大小 10KB
	 */
	private static final int BUFFER_SIZE = 10 * 1024;

	/**
	 * 超时时长 10s
	 */
	private static final int RESPONSE_TIMEOUT_MS = 10 * 1000;

	/**
	 * 最长空闲时间60s
	 */
	private static final int IDLE_TIME_SECONDS = 60;

	private org.apache.mina.transport.socket.SocketConnector connector;

	public SyncClient() {
		// 创建connector
		connector = new NioSocketConnector();
				
        connector.getSessionConfig().setMinReadBufferSize(BUFFER_SIZE);  
        connector.getSessionConfig().setSendBufferSize(BUFFER_SIZE);  
        connector.getSessionConfig().setUseReadOperation(true);
        
        
		// 设置codec,包含编码和解码
		connector.getFilterChain().addLast("codec",
				new org.apache.mina.filter.codec.ProtocolCodecFilter(new ResourceCodecFactory()));
		// 设置空闲等待时间
		connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDLE_TIME_SECONDS);
		// 设置超时
		connector.setConnectTimeoutMillis(RESPONSE_TIMEOUT_MS);
	}

	/**
	 * 连接服务器
	 * 
	 * @param address
	 */
	public IoSession connect(InetSocketAddress address) {
		if (connector == null) {
			return null;
		}
		org.apache.mina.core.future.ConnectFuture future = connector.connect(address);
		future.awaitUninterruptibly(); // 连接等待
		// The session is returned unchecked; request rejects it with IllegalArgumentException if
		// it is not connected.
		IoSession session = future.getSession();
		return session;
	}

	/**
	 * 发送请求,等待结果
	 * 
	 * @param session
	 * @param message
	 * @throws IOException
	 */
	public UploadResponse request(IoSession session, Object message)
			throws IOException {
		if(message == null || session == null || !session.isConnected()){
			throw new IllegalArgumentException();
		}
		session.write(message);
		// 创建同步点,阻塞等待回复，最长等待请求的超时时长
		org.apache.mina.core.future.ReadFuture future = session.read();
		// The message has to be a TransferRequest for this cast, and a reply that does not arrive
		// within its timeout becomes an IOException.
		if (future.awaitUninterruptibly(((TransferRequest)message).getTimeout(), TimeUnit.MILLISECONDS)) {
			return (UploadResponse) future.getMessage();
		}
		throw new IOException();
	}

	/**
	 * 断开连接
	 */
	public void close() {
		if (connector != null) {
			connector.dispose();
		}
	}
}
