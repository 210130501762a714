package com.netease.eplay.protocol;

import b.a.a.a.g.aa;
import b.a.a.b.b.e_2;
import b.a.a.b.b.p;
import b.a.a.b.b.t;

public class PacketCodecFactory implements e_2 {
	private p decoder;

	private t encoder;

	public PacketCodecFactory() {
		decoder = new MessageDecoder();

		encoder = new MessageEncoder();
	}

	@Override
	public p a(aa session) {
		return decoder;
	}

	@Override
	public t b(aa session) {
		return encoder;
	}
}
