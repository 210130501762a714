/*
 * Request 98 sends an empty JSON object "{}" as its body and needs authentication.
 */
package com.netease.eplay.network;

import org.json.JSONObject;

/**
 * Request: 98
 *
 */
public class NotificationsRequest extends Request {
	public static final int TYPE_CODE = 98;
	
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
	
	@Override
	public boolean equals(Object object) {
		// With no fields, every NotificationsRequest, subclasses included, equals every other one,
		// and null yields false.
		return (object instanceof NotificationsRequest);
	}
}
