package com.netease.eplay.protocol;

import b.a.a.a.g.aa;
import b.a.a.b.b.u;
import b.a.a.b.b.w;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.network.TransferRequest;

/**
 * 编码传输的资源包
 * 
 */
public class ResourceEncoder extends u{

	@Override
	public void a(aa session) { // 显式接口断开
		EplayLog.info(3, "Network disposed");
	}

	@Override
	public void a(aa session, Object message, w out) {
		EplayLog.info(13,
				"#############start res encode############");

		// 编码成json，并编码成2进制数据
		TransferRequest request = (TransferRequest) message;
		String jsonString = request.toJson();
		EplayLog.info(13, "#############" + jsonString + "############");
		
		byte[] jsonBuf = jsonString.getBytes();
		byte[] bodyBuf = request.getBody();
		int msgLength = jsonBuf.length + 4 * 2 + bodyBuf.length;
		int msgJsonLength = jsonBuf.length;

		b.a.a.a.a.k byteBuffer = b.a.a.a.a.k.C(msgLength);// 初始化指定空间
		byteBuffer.k(msgLength);  //4字节
		byteBuffer.k(msgJsonLength);  //4字节
		byteBuffer.b(jsonBuf, 0, jsonBuf.length);
		
		if (bodyBuf.length > 0) {
			byteBuffer.b(bodyBuf, 0, bodyBuf.length);
		}

		byteBuffer.p();
		out.a(byteBuffer);
		out.c();
	}
}
