package com.netease.eplay.network;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 21
 * Sends friend invites to the selected users at once. Code 21 as the caller's view handles, like
 * AddFriendRequest; the list key is a guess.
 */
public class SendFriendRequest extends Request {
	public static final int TYPE_CODE = 21;
	
	HashSet userIds;
	
	public SendFriendRequest(HashSet userIds) {
		// A copy, since the caller clears its selection after sending.
		this.userIds = new HashSet(userIds);
	}
	
	/**
	 * Body is {"UIDList": [userId, ...]}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("UIDList", new JSONArray(userIds));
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
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof SendFriendRequest)) {
			return false;
		}
		
		return ((SendFriendRequest) object).userIds.equals(userIds);
	}
}
