package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 13
 * A page of posts of one type. Same form as TypePageRequest (503).
 */
public class ThemeListRequest extends Request {
	public static final int TYPE_CODE = 13;
	
	int type;
	int page;
	
	public ThemeListRequest(int type, int page) {
		this.type = type;
		this.page = page;
	}
	
	/**
	 * Body is {"Type": type, "Page": page}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("Type", type);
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
		
		if ( !(object instanceof ThemeListRequest)) {
			return false;
		}
		
		ThemeListRequest parsedObject = (ThemeListRequest) object;
		
		isEqual &= (parsedObject.type == type);
		isEqual &= (parsedObject.page == page);
		
		return isEqual;
	}
}
