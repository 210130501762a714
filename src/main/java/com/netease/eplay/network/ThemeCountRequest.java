package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 40
 * The post count of one type. Same form as ThemeRequest (508).
 */
public class ThemeCountRequest extends Request {
	public static final int TYPE_CODE = 40;
	
	int themeType;
	
	public ThemeCountRequest(int themeType) {
		this.themeType = themeType;
	}
	
	/**
	 * Body is {"ThemeType": themeType}.
	 */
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
		
		if ( !(object instanceof ThemeCountRequest)) {
			return false;
		}
		
		ThemeCountRequest parsedObject = (ThemeCountRequest) object;
		
		isEqual &= (parsedObject.themeType == themeType);
		
		return isEqual;
	}
}
