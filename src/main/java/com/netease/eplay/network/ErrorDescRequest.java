/*
 * Builds request 42, sending appId under the key GameID, rebuilt on each toJson call; it needs a
 * signed-in session, and two such requests are equal when their appId matches.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 42
 * The file key of the error descriptions of an app.
 */
public class ErrorDescRequest extends Request {
	public static final int TYPE_CODE = 42;
	
	int appId;
	
	public ErrorDescRequest(int appId) {
		this.appId = appId;
	}
	
	/**
	 * Body is {"GameID": appId}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("GameID", appId);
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
		
		if ( !(object instanceof ErrorDescRequest)) {
			return false;
		}
		
		ErrorDescRequest parsedObject = (ErrorDescRequest) object;
		
		// Sequence id and creation time are left out, so requests built apart in time still
		// compare equal.
		isEqual &= (parsedObject.appId == appId);
		
		return isEqual;
	}
}
