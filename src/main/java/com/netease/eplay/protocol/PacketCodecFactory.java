/*
 * Supplies the Connection's filter chain with one MessageDecoder and one MessageEncoder and
 * returns the same pair for every session; state such as keys and partial frames is kept in the
 * session.
 */
package com.netease.eplay.protocol;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class PacketCodecFactory implements ProtocolCodecFactory {
	private ProtocolDecoder decoder;

	private ProtocolEncoder encoder;

	public PacketCodecFactory() {
		decoder = new MessageDecoder();

		encoder = new MessageEncoder();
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
