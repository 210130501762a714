package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 509
 * Deletes a post or a reply in the global view. Answered by GetPostIdResponse.
 */
public class DeleteReplyRequest extends Request {
	public static final int TYPE_CODE = 509;
	
	long id;
	
	public DeleteReplyRequest(long id) {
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
		
		if ( !(object instanceof DeleteReplyRequest)) {
			return false;
		}
		
		DeleteReplyRequest parsedObject = (DeleteReplyRequest) object;
		
		isEqual &= (parsedObject.id == id);
		
		return isEqual;
	}
}
