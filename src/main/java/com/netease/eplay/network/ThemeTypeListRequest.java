package com.netease.eplay.network;

import org.json.JSONObject;

/**
 * Request: 47
 * The post types. Same form as EmptyRequest (506).
 */
public class ThemeTypeListRequest extends Request {
	public static final int TYPE_CODE = 47;
	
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
		return (object instanceof ThemeTypeListRequest);
	}
}
