package com.netease.eplay.protocol;

import b.a.a.a.g.aa;
import b.a.a.b.b.e_2;
import b.a.a.b.b.p;
import b.a.a.b.b.t;

/**
 * 资源上传协议的Factory
 * 
 */
public class ResourceCodecFactory implements e_2 {

	private p decoder;
	private t encoder;
	
	public ResourceCodecFactory() {
		decoder = new ResourceDecoder();
		
		encoder = new ResourceEncoder();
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
