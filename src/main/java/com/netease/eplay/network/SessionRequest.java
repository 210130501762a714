/*
 * Builds request 101 asking for the dynamic count of one kind, sending type under the key Type; it
 * needs a signed-in session and equality depends on type alone.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 101
 * The dynamic count; the reply echoes Type.
 */
public class SessionRequest extends Request {
	public static final int TYPE_CODE = 101;
	
	/**
	 * Separate from getType(): this is the body's Type value, while the frame type is always 101.
	 */
	int type;
	
	public SessionRequest(int type) {
		this.type = type;
	}
	
	/**
	 * Body is {"Type": type}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("Type", type);
		} catch (JSONException e) {
			EplayLog.logError(e);
		}
		return object.toString();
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
		boolean isEqual = true;
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof SessionRequest)) {
			return false;
		}
		
		SessionRequest parsedObject = (SessionRequest) object;
		
		isEqual &= (parsedObject.type == type);
		
		return isEqual;
	}
}
