/*
 * Writes each TransferRequest as one frame: the total length and JSON length as 4-byte ints, then
 * the JSON text from toJson and the raw body, the layout ResourceDecoder reads in replies.
 */
package com.netease.eplay.protocol;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.network.TransferRequest;

/**
 * 编码传输的资源包
 * 
 */
public class ResourceEncoder extends ProtocolEncoderAdapter{

	@Override
	public void dispose(IoSession session) { // 显式接口断开
		EplayLog.info(EplayLog.MODULE_NET_IO, "Network disposed");
	}

	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
		EplayLog.info(EplayLog.MODULE_INNER_OTHER,
				"#############start res encode############");

		// 编码成json，并编码成2进制数据
		TransferRequest request = (TransferRequest) message;
		String jsonString = request.toJson();
		EplayLog.info(EplayLog.MODULE_INNER_OTHER, "#############" + jsonString + "############");
		
		byte[] jsonBuf = jsonString.getBytes();
		byte[] bodyBuf = request.getBody();
		// The total includes the 8 bytes of length fields, so 60 bytes of JSON and a 40-byte body
		// give 108.
		int msgLength = jsonBuf.length + 4 * 2 + bodyBuf.length;
		int msgJsonLength = jsonBuf.length;

		org.apache.mina.core.buffer.IoBuffer byteBuffer = org.apache.mina.core.buffer.IoBuffer.allocate(msgLength);// 初始化指定空间
		byteBuffer.putInt(msgLength);  //4字节
		byteBuffer.putInt(msgJsonLength);  //4字节
		byteBuffer.put(jsonBuf, 0, jsonBuf.length);
		
		// With an empty body the frame ends right after the JSON.
		if (bodyBuf.length > 0) {
			byteBuffer.put(bodyBuf, 0, bodyBuf.length);
		}

		byteBuffer.flip();
		out.write(byteBuffer);
		out.flush();
	}
}
