package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 23
 * Accepts a friend invite. Answered by FriendOperationMessage.
 */
public class AcceptFriendRequest extends Request {
	public static final int TYPE_CODE = 23;
	
	int userId;
	
	public AcceptFriendRequest(int userId) {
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
		
		if ( !(object instanceof AcceptFriendRequest)) {
			return false;
		}
		
		AcceptFriendRequest parsedObject = (AcceptFriendRequest) object;
		
		isEqual &= (parsedObject.userId == userId);
		
		return isEqual;
	}
}
