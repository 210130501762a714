/*
 * Forwards each decoded Message2 to the Android Handler given by Connection, as a Message with
 * what 39169, the type in arg1 and the object in obj; the other events do nothing beyond logging.
 */
package com.netease.eplay.protocol;

import android.os.Handler;
import android.os.Message;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IdleStatus;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.messages.Message2;

public class MessageHandler extends IoHandlerAdapter {
	private Handler handler = null;

	public MessageHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {

	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		// The cast holds because MessageDecoder emits only Message2 objects.
		Message2 msg = (Message2) message;
		int type = msg.getType();
		Message msgHandle = new Message();
		msgHandle.obj = msg;
		msgHandle.arg1 = type;
		msgHandle.what = 39169;
		
		if(handler != null){
			handler.sendMessage(msgHandle);
		}

		EplayLog.info(EplayLog.MODULE_NET_IO, "Message is recevied");
	}


	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {

	}

	@Override
	public void messageSent(IoSession session, Object message) {
		EplayLog.info(EplayLog.MODULE_NET_IO, "Message is sent");
	}

}
