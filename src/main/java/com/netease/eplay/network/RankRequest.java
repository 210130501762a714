package com.netease.eplay.network;

import org.json.JSONObject;

/**
 * Request: 45
 * The community rank list.
 */
public class RankRequest extends Request {
	public static final int TYPE_CODE = 45;
	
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
		return (object instanceof RankRequest);
	}
}
