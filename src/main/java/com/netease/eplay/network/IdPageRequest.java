package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 504
 *
 */
public class IdPageRequest extends Request {
	public static final int TYPE_CODE = 504;
	
	private long articleId;
	private int page;
	
	public IdPageRequest(long articleId, int page) {
		this.articleId = articleId;
		this.page = page;
	}
	
	/**
	 * Body is {"ID": articleId, "Page": page}. A JSONException is only logged, so the text may
	 * lack keys put after the failure.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("ID", articleId);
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
	
	/**
	 * Equal when the other object is an IdPageRequest or a subclass and both articleId and page
	 * match.
	 */
	@Override
	public boolean equals(Object object) {
		boolean isEqual = true;
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof IdPageRequest)) {
			return false;
		}
		
		IdPageRequest parsedObject = (IdPageRequest) object;
		
		isEqual &= parsedObject.articleId == articleId;
		isEqual &= (parsedObject.page == page);
		isEqual &= (parsedObject.getType() == getType()); // subclasses send the same body under their own type
		
		return isEqual;
	}
}
