package com.netease.eplay.protocol;

import android.os.Handler;
import android.os.Message;

import b.a.a.a.f.n;
import b.a.a.a.g.aa;
import b.a.a.a.g.t;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.messages.Message2;

public class MessageHandler extends n {
	private Handler handler = null;

	public MessageHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void a(aa session, t status) {

	}

	@Override
	public void a(aa session, Object message) {
		Message2 msg = (Message2) message;
		int type = msg.getType();
		Message msgHandle = new Message();
		msgHandle.obj = msg;
		msgHandle.arg1 = type;
		msgHandle.what = 39169;
		
		if(handler != null){
			handler.sendMessage(msgHandle);
		}

		EplayLog.info(3, "Message is recevied");
	}


	@Override
	public void a(aa session, Throwable cause) {

	}

	@Override
	public void b(aa session, Object message) {
		EplayLog.info(3, "Message is sent");
	}

}
