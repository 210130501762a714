/*
 * Splits the accumulated byte stream into frames with a 12-byte header (total size, type, sequence
 * ID) and a payload. It decrypts the payload with the keys stored on the session and emits a
 * Message2.
 */
package com.netease.eplay.protocol;

import android.text.TextUtils;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.util.CryptoUtil;

public class MessageDecoder extends org.apache.mina.filter.codec.CumulativeProtocolDecoder {
	
	@Override
	public void dispose(IoSession session) { // 显式接口调用
		EplayLog.info(EplayLog.MODULE_NET_IO, "Network disposed");
	}

	@Override
	protected boolean doDecode(IoSession session, org.apache.mina.core.buffer.IoBuffer buffer,
			ProtocolDecoderOutput out) {
		EplayLog.info(EplayLog.MODULE_INNER_SYNC, "#########start decode#########");
		int remaining = buffer.remaining();
		if (remaining < 4 * 3) { // 小于基本包头大小
			// Returning false keeps the bytes and waits for more; returning true after a frame
			// lets the base class call again for any following frame.
			return false;
		}
		buffer.mark();
		int size = buffer.getInt();
		// The size counts the header too, and remaining was taken before the size field was read,
		// so a 20-byte payload has size 32 and needs 32 bytes buffered.
		if (remaining < size) { // 等待所有buffer数据到达
			buffer.reset();
			return false;
		}
		int type = buffer.getInt();
		int sequenceID = buffer.getInt();
		// 读取消息长度
		int contentLen = size - 4 * 3;
		byte[] msgBuf = new byte[contentLen];
		buffer.get(msgBuf);
		if (type == 1000) {
		    String privateKey = (String) session.getAttribute("ATTRIB1");
			msgBuf = CryptoUtil.rsaDecrypt(privateKey, msgBuf); // 使用自身的私钥来解密
		} else {
		    String rc4Key = (String) session.getAttribute("ATTRIB2");
		    if(!TextUtils.isEmpty(rc4Key)){
		        msgBuf = CryptoUtil.rc4Decrypt(rc4Key, msgBuf); // 使用RC4来解密
		    }
		}
		if (msgBuf == null) {
			// A null result from decryption drops the frame, whose bytes are already consumed.
			return true;
		}
		// Decoded with the platform default charset, matching the getBytes call in MessageEncoder.
		String msg = new String(msgBuf);
		EplayLog.info(EplayLog.MODULE_INNER_SYNC, "#############" + type + " (" + sequenceID + "): " + msg + "############");

		Message2 message = Message2.create(type, sequenceID, msg);
		if (message != null) {
			out.write(message);
		}
		return true;
	}
}
