/*
 * Supplies SyncClient's filter chain with a single ResourceDecoder and ResourceEncoder pair,
 * shared by every session, for upload frames made of a JSON header plus a binary body.
 */
package com.netease.eplay.protocol;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 资源上传协议的Factory
 * 
 */
public class ResourceCodecFactory implements ProtocolCodecFactory {

	private ProtocolDecoder decoder;
	private ProtocolEncoder encoder;
	
	public ResourceCodecFactory() {
		decoder = new ResourceDecoder();
		
		encoder = new ResourceEncoder();
	}
	
	
	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

}
