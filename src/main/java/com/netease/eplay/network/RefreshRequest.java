package com.netease.eplay.network;

import org.json.JSONObject;

/**
 * Request: 34
 * The number of refined posts.
 */
public class RefreshRequest extends Request {
	public static final int TYPE_CODE = 34;
	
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
	 * It has no fields, so any two are equal. null yields false.
	 */
	@Override
	public boolean equals(Object object) {
		return (object instanceof RefreshRequest);
	}
}
