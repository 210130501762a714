/*
 * Requests themes of a given themeType as request 508 with the body {"ThemeType": n} and requires
 * authentication.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

public class ThemeRequest extends Request {
	public static final int TYPE_CODE = 508;
	
	int themeType;
	
	public ThemeRequest(int themeType) {
		this.themeType = themeType;
	}
	
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("ThemeType", themeType);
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
		
		if ( !(object instanceof ThemeRequest)) {
			return false;
		}
		
		ThemeRequest parsedObject = (ThemeRequest) object;
		
		// Two instances are equal only when themeType and the reported type code both match.
		isEqual &= (parsedObject.themeType == themeType);
		isEqual &= (parsedObject.getType() == getType()); // subclasses send the same body under their own type
		
		return isEqual;
	}
}
