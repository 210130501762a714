package com.netease.eplay.protocol;

import android.text.TextUtils;

import b.a.a.a.g.aa;
import b.a.a.b.b.s;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.util.CryptoUtils;

public class MessageDecoder extends b.a.a.b.b.c_2 {
	
	@Override
	public void a(aa session) { // 显式接口调用
		EplayLog.info(3, "Network disposed");
	}

	@Override
	protected boolean a(aa session, b.a.a.a.a.k buffer,
			s out) {
		EplayLog.info(12, "#########start decode#########");
		int remaining = buffer.r();
		if (remaining < 4 * 3) { // 小于基本包头大小
			return false;
		}
		buffer.k();
		int size = buffer.B();
		if (remaining < size) { // 等待所有buffer数据到达
			buffer.m();
			return false;
		}
		int type = buffer.B();
		int sequenceID = buffer.B();
		// 读取消息长度
		int contentLen = size - 4 * 3;
		byte[] msgBuf = new byte[contentLen];
		buffer.a(msgBuf);
		if (type == 1000) {
		    String privateKey = (String) session.d("ATTRIB1");
			msgBuf = CryptoUtils.rsaDecrypt(privateKey, msgBuf); // 使用自身的私钥来解密
		} else {
		    String rc4Key = (String) session.d("ATTRIB2");
		    if(!TextUtils.isEmpty(rc4Key)){
		        msgBuf = CryptoUtils.rc4Decrypt(rc4Key, msgBuf); // 使用RC4来解密
		    }
		}
		if (msgBuf == null) {
			return true;
		}
		String msg = new String(msgBuf);
		EplayLog.info(12, "#############" + type + " (" + sequenceID + "): " + msg + "############");

		Message2 message = Message2.create(type, sequenceID, msg);
		if (message != null) {
			out.a(message);
		}
		return true;
	}
}
