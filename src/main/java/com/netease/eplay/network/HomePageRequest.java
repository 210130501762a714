/*
 * Builds request 41 carrying the cached home page timestamp as a long under Timestamp; it needs a
 * signed-in session, and equality rests on the timestamp alone.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 41
 * The home page posts, sent with the timestamp of the cached home page (0 if none).
 */
public class HomePageRequest extends Request {
	public static final int TYPE_CODE = 41;
	
	long timestamp;
	
	/**
	 * Pass 0 when nothing is cached; the value is stored and sent as given, with no check.
	 */
	public HomePageRequest(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Body is {"Timestamp": timestamp}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("Timestamp", timestamp);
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
		
		if ( !(object instanceof HomePageRequest)) {
			return false;
		}
		
		HomePageRequest parsedObject = (HomePageRequest) object;
		
		// Compared as long values, so 0 only matches another request made with nothing cached.
		isEqual &= (parsedObject.timestamp == timestamp);
		
		return isEqual;
	}
}
