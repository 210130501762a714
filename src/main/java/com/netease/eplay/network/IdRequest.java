/*
 * Carries a single long id under "ID" as the body of request 505 and requires authentication.
 * equals compares the id and the runtime type code. So a subclass that reports a different code
 * never equals a plain IdRequest with the same id.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 505
 *
 */
public class IdRequest extends Request {
	public static final int TYPE_CODE = 505;
	
	long id;
	
	public IdRequest(long id) {
		this.id = id;
	}
	
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("ID", id);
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
		
		if ( !(object instanceof IdRequest)) {
			return false;
		}
		
		IdRequest parsedObject = (IdRequest) object;
		
		isEqual &= (parsedObject.id == id);
		isEqual &= (parsedObject.getType() == getType()); // subclasses send the same body under their own type
		
		return isEqual;
	}
}
