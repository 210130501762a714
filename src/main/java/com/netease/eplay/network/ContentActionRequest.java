package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 43
 * Deletes a post or a reply. Answered by DeleteReplyMessage.
 */
public class ContentActionRequest extends Request {
	public static final int TYPE_CODE = 43;
	
	long id;
	
	public ContentActionRequest(long id) {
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
		
		if ( !(object instanceof ContentActionRequest)) {
			return false;
		}
		
		ContentActionRequest parsedObject = (ContentActionRequest) object;
		
		isEqual &= (parsedObject.id == id);
		
		return isEqual;
	}
}
