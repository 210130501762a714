package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 30
 * A user's friend list.
 */
public class FriendListRequest extends Request {
	public static final int TYPE_CODE = 30;
	
	int userId;
	
	public FriendListRequest(int userId) {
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
		
		if ( !(object instanceof FriendListRequest)) {
			return false;
		}
		
		FriendListRequest parsedObject = (FriendListRequest) object;
		
		isEqual &= (parsedObject.userId == userId);
		
		return isEqual;
	}
}
