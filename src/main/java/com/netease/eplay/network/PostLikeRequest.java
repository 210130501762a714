package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 16
 * Likes a post. Same form as IdRequest (505). Whether posts use 16 and replies 17 or the other
 * way round is a guess.
 */
public class PostLikeRequest extends Request {
	public static final int TYPE_CODE = 16;
	
	long id;
	
	public PostLikeRequest(long id) {
		this.id = id;
	}
	
	/**
	 * Body is {"ID": id}.
	 */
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
		
		if ( !(object instanceof PostLikeRequest)) {
			return false;
		}
		
		PostLikeRequest parsedObject = (PostLikeRequest) object;
		
		isEqual &= (parsedObject.id == id);
		
		return isEqual;
	}
}
