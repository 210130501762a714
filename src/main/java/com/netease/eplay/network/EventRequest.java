package com.netease.eplay.network;

import org.json.JSONObject;

/**
 * Request: 48
 * The signed-in user's profile, sent after login. The code is a guess from LoginManager's case 48.
 */
public class EventRequest extends Request {
	public static final int TYPE_CODE = 48;
	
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
		return (object instanceof EventRequest);
	}
}
