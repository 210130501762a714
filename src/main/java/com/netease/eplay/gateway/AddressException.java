/*
 * Checked exception that GatewayAddressManager throws when waiting for its loader is interrupted
 * or when no gateway or resource address remains.
 */
package com.netease.eplay.gateway;

public class AddressException extends Exception {
	
	private static final long serialVersionUID = 6438064723748839975L;

	public AddressException() {
		super();
	}
	
	public AddressException(String detailMessage) {
		super(detailMessage);
	}
	
	public AddressException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public AddressException(Throwable throwable) {
		super(throwable);
	}

}
