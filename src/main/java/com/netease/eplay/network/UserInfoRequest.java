/*
 * Builds the type-18 request body holding one user id and marks it as needing authentication.
 * equals matches requests by user id and by getType.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 18
 * A user's profile.
 */
public class UserInfoRequest extends Request {
	public static final int TYPE_CODE = 18;
	
	int userId;
	
	public UserInfoRequest(int userId) {
		this.userId = userId;
	}
	
	/**
	 * Body is {"UID": userId}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("UID", userId);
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
		
		if ( !(object instanceof UserInfoRequest)) {
			return false;
		}
		
		// For example, two UserInfoRequest(7) objects are equal, while UserInfoRequest(7) and
		// UserInfoRequest(8) are not.
		UserInfoRequest parsedObject = (UserInfoRequest) object;
		
		isEqual &= (parsedObject.userId == userId);
		isEqual &= (parsedObject.getType() == getType()); // subclasses send the same body under their own type
		
		return isEqual;
	}
}
