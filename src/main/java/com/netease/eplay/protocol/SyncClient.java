package com.netease.eplay.protocol;

import b.a.a.a.g.aa;
import b.a.a.a.g.t;
import b.a.a.d.a.a.n;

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

	private b.a.a.d.a.i connector;

	public SyncClient() {
		// 创建connector
		connector = new n();
				
        connector.k_().j(BUFFER_SIZE);  
        connector.k_().a(BUFFER_SIZE);  
        connector.k_().a(true);
        
        
		// 设置codec,包含编码和解码
		connector.s().b("codec",
				new b.a.a.b.b.f(new ResourceCodecFactory()));
		// 设置空闲等待时间
		connector.k_().a(t.c, IDLE_TIME_SECONDS);
		// 设置超时
		connector.b(RESPONSE_TIMEOUT_MS);
	}

	/**
	 * 连接服务器
	 * 
	 * @param address
	 */
	public aa connect(InetSocketAddress address) {
		if (connector == null) {
			return null;
		}
		b.a.a.a.d.e future = connector.d(address);
		future.g(); // 连接等待
		aa session = future.a();
		return session;
	}

	/**
	 * 发送请求,等待结果
	 * 
	 * @param session
	 * @param message
	 * @throws IOException
	 */
	public UploadResponse request(aa session, Object message)
			throws IOException {
		if(message == null || session == null || !session.c()){
			throw new IllegalArgumentException();
		}
		session.b(message);
		// 创建同步点,阻塞等待回复，最长等待请求的超时时长
		b.a.a.a.d.n future = session.p();
		if (future.b(((TransferRequest)message).getTimeout(), TimeUnit.MILLISECONDS)) {
			return (UploadResponse) future.b();
		}
		throw new IOException();
	}

	/**
	 * 断开连接
	 */
	public void close() {
		if (connector != null) {
			connector.c();
		}
	}
}
