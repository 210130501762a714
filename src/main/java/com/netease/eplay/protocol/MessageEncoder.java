package com.netease.eplay.protocol;

import android.text.TextUtils;

import b.a.a.a.g.aa;
import b.a.a.b.b.u;
import b.a.a.b.b.w;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.network.Request;
import com.netease.eplay.util.CryptoUtils;

public class MessageEncoder extends u {

	public MessageEncoder() {

	}

	@Override
	public void a(aa session) { // 显式接口断开
		EplayLog.info(3, "Network disposed");		
	}

	@Override
	public void a(aa session, Object message, w out) {
		EplayLog.info(12, "#############start encode############");
		Request request = (Request) message;
        int eplayType = request.getType();
        int sequenceId = request.getSequenceId();
        String messagePayload = request.getPayload();

        EplayLog.info(12, "#############" + eplayType + " (" + sequenceId + "): " + messagePayload + "############");

        byte[] messageBuf = messagePayload.getBytes();
        if(eplayType == 1000){
            String publicKey = (String) session.d("ATTRIB1");
            messageBuf = CryptoUtils.rsaEncrypt(publicKey, messageBuf);
        } else {
            String rc4Key = (String) session.d("ATTRIB2");
            if(!TextUtils.isEmpty(rc4Key)){
                messageBuf = CryptoUtils.rc4Encrypt(rc4Key, messageBuf); // 使用RC4加密
            }
        }

        if (messageBuf != null) {
            int allSize = messageBuf.length + 4 + 4 + 4;
            
            b.a.a.a.a.k byteBuffer = b.a.a.a.a.k.C(allSize);// 初始化指定空间
            byteBuffer.k(allSize);
            byteBuffer.k(eplayType);
            byteBuffer.k(sequenceId);
            byteBuffer.b(messageBuf, 0, messageBuf.length);
            byteBuffer.p();
            out.a(byteBuffer);
            out.c();
        }
	}
}
