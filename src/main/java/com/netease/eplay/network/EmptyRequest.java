package com.netease.eplay.network;

import org.json.JSONObject;

/**
 * Request: 506
 *
 */
public class EmptyRequest extends Request {
	public static final int TYPE_CODE = 506;
	
	@Override
	public String toJson() {
		return (new JSONObject().toString());
	}
	
	@Override
	public int getType() {
		return TYPE_CODE;
	}
	
	@Override
	public boolean isAuthRequired() {
		return true;
	}
	
	/**
	 * It has no fields, so any two EmptyRequests of one type are equal. null yields false.
	 */
	@Override
	public boolean equals(Object object) {
		return (object instanceof EmptyRequest) && ((EmptyRequest) object).getType() == getType();
	}
}
