/*
 * Builds request 33 for one page of the refined post list, sending page under the key Page; it
 * needs a signed-in session and equality depends on page alone.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 33
 * A page of the refined post list.
 */
public class PageRequest extends Request {
	public static final int TYPE_CODE = 33;
	
	int page;
	
	/**
	 * The page number is stored and sent unchecked; no range is enforced here.
	 */
	public PageRequest(int page) {
		this.page = page;
	}
	
	/**
	 * Body is {"Page": page}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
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
		boolean isEqual = true;
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof PageRequest)) {
			return false;
		}
		
		PageRequest parsedObject = (PageRequest) object;
		
		// Sequence id and creation time are ignored, so two requests for the same page compare
		// equal.
		isEqual &= (parsedObject.page == page);
		
		return isEqual;
	}
}
