package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 17
 * Likes a reply. Same form as IdRequest (505). Code 17 versus 16 is a guess, see PostLikeRequest.
 */
public class ReplyLikeRequest extends Request {
	public static final int TYPE_CODE = 17;
	
	long id;
	
	public ReplyLikeRequest(long id) {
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
		
		if ( !(object instanceof ReplyLikeRequest)) {
			return false;
		}
		
		ReplyLikeRequest parsedObject = (ReplyLikeRequest) object;
		
		isEqual &= (parsedObject.id == id);
		
		return isEqual;
	}
}
