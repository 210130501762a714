/*
 * Turns each Request into one frame. The payload is converted to bytes and then encrypted, with
 * RSA for type 1000 or with RC4 when a key is set. It is then prefixed with the total size, type
 * and sequence ID as 4-byte ints, the layout MessageDecoder reads.
 */
package com.netease.eplay.protocol;

import android.text.TextUtils;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.network.Request;
import com.netease.eplay.util.CryptoUtil;

public class MessageEncoder extends ProtocolEncoderAdapter {

	public MessageEncoder() {

	}

	@Override
	public void dispose(IoSession session) { // 显式接口断开
		EplayLog.info(EplayLog.MODULE_NET_IO, "Network disposed");		
	}

	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
		EplayLog.info(EplayLog.MODULE_INNER_SYNC, "#############start encode############");
		// Only Request objects can pass through this encoder; anything else fails the cast.
		Request request = (Request) message;
        int eplayType = request.getType();
        int sequenceId = request.getSequenceId();
        String messagePayload = request.getPayload();

        EplayLog.info(EplayLog.MODULE_INNER_SYNC, "#############" + eplayType + " (" + sequenceId + "): " + messagePayload + "############");

        byte[] messageBuf = messagePayload.getBytes();
        if(eplayType == 1000){
            String publicKey = (String) session.getAttribute("ATTRIB1");
            messageBuf = CryptoUtil.rsaEncrypt(publicKey, messageBuf);
        } else {
            String rc4Key = (String) session.getAttribute("ATTRIB2");
            if(!TextUtils.isEmpty(rc4Key)){
                messageBuf = CryptoUtil.rc4Encrypt(rc4Key, messageBuf); // 使用RC4加密
            }
        }

        // A null result from encryption means nothing is written for this message.
        if (messageBuf != null) {
            // The size includes the 12-byte header, so a 20-byte encrypted payload gives 32.
            int allSize = messageBuf.length + 4 + 4 + 4;
            
            org.apache.mina.core.buffer.IoBuffer byteBuffer = org.apache.mina.core.buffer.IoBuffer.allocate(allSize);// 初始化指定空间
            byteBuffer.putInt(allSize);
            byteBuffer.putInt(eplayType);
            byteBuffer.putInt(sequenceId);
            byteBuffer.put(messageBuf, 0, messageBuf.length);
            // Flipping moves the position back to the start, so the bytes just put are what MINA
            // sends.
            byteBuffer.flip();
            out.write(byteBuffer);
            out.flush();
        }
	}
}
