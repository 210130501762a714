/*
 * Builds the type-19 request body from a user id and a page number. getType and isAuthRequired
 * describe it to the Request base, and equals treats two requests as the same only when user, page
 * and type all match.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 19
 * A page of a user's posts and replies.
 */
public class UserDiscussListRequest extends Request {
	public static final int TYPE_CODE = 19;
	
	int userId;
	int page;
	
	public UserDiscussListRequest(int userId, int page) {
		this.userId = userId;
		this.page = page;
	}
	
	/**
	 * Body is {"UID": userId, "Page": page}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("UID", userId);
			object.put("Page", page);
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
		// isEqual starts true, and each &= below clears it on a mismatch.
		boolean isEqual = true;
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof UserDiscussListRequest)) {
			return false;
		}
		
		// For example, a UserLikeListRequest(5, 0) passes the instanceof test against a
		// UserDiscussListRequest(5, 0) but fails at getType, 20 against 19.
		UserDiscussListRequest parsedObject = (UserDiscussListRequest) object;
		
		isEqual &= (parsedObject.userId == userId);
		isEqual &= (parsedObject.page == page);
		isEqual &= (parsedObject.getType() == getType()); // subclasses send the same body under their own type
		
		return isEqual;
	}
}
