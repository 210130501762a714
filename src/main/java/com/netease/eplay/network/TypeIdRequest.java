/*
 * Sends a content type and a long id as request 507 with body keys "Type" and "ID". Unlike most
 * requests here, it does not require authentication. Equality needs the type, the id and the
 * reported type code to match.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 507
 *
 */
public class TypeIdRequest extends Request {
	public static final int TYPE_CODE = 507;
	
	/**
	 * Content category for the body. It is separate from getType(), which returns 507.
	 */
	private int type;
	private long id;

	public TypeIdRequest(int type, long id) {
		this.type = type;
		this.id = id;
	}

	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("Type", type);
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
		return false;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean isEqual = true;
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof TypeIdRequest)) {
			return false;
		}
		
		TypeIdRequest parsedObject = (TypeIdRequest) object;
		
		isEqual &= (parsedObject.type == type);
		isEqual &= (parsedObject.id == id);
		isEqual &= (parsedObject.getType() == getType()); // subclasses send the same body under their own type
		
		return isEqual;
	}
}
