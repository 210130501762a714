package com.netease.eplay.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 31
 * Looks a user up by the searched text. Same form as InfoRequest (97).
 */
public class SearchFriendRequest extends Request {
	public static final int TYPE_CODE = 31;
	
	String info;
	
	public SearchFriendRequest(String info) {
		this.info = info;
	}
	
	/**
	 * Body is {"Info": info}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("Info", info);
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
		
		if ( !(object instanceof SearchFriendRequest)) {
			return false;
		}
		
		SearchFriendRequest parsedObject = (SearchFriendRequest) object;
		
		isEqual &= TextUtils.equals(parsedObject.info, info);
		
		return isEqual;
	}
}
