package com.netease.eplay.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 1000
 * Asks for the session channel before login; the only type sent with RSA. Answered by
 * ResponseWithChannel. The code is a guess from the encoder's RSA case.
 */
public class ChannelRequest extends Request {
	public static final int TYPE_CODE = 1000;
	
	int appId;
	String sid;
	String token;
	
	public ChannelRequest(int appId, String sid, String token) {
		this.appId = appId;
		this.sid = sid;
		this.token = token;
	}
	
	/**
	 * Body is {"AppID": appId, "SID": sid, "Token": token}. It must stay within one RSA block.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("AppID", appId);
			object.put("SID", sid);
			object.put("Token", token);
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
		return false;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean isEqual = true;
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof ChannelRequest)) {
			return false;
		}
		
		ChannelRequest parsedObject = (ChannelRequest) object;
		
		isEqual &= (parsedObject.appId == appId);
		isEqual &= TextUtils.equals(parsedObject.sid, sid);
		isEqual &= TextUtils.equals(parsedObject.token, token);
		
		return isEqual;
	}
}
