package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 25
 * Blocks the sender of a friend invite. The code is a guess. The caller updates its list at once
 * and handles no reply, so none is awaited.
 */
public class BlockFriendRequest extends Request {
	public static final int TYPE_CODE = 25;
	
	int userId;
	
	public BlockFriendRequest(int userId) {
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
	public boolean needsResponse() {
		return false;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean isEqual = true;
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof BlockFriendRequest)) {
			return false;
		}
		
		BlockFriendRequest parsedObject = (BlockFriendRequest) object;
		
		isEqual &= (parsedObject.userId == userId);
		
		return isEqual;
	}
}
