package com.netease.eplay.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 10
 * The login, sent after the channel is set. Answered by SelfInfoResponse. ConnectTask also builds
 * the ChannelRequest from appId, sid and token.
 */
public class LoginRequest extends Request {
	public static final int TYPE_CODE = 10;
	
	public int appId;
	/**
	 * The session id, which is the account id.
	 */
	public String sid;
	/**
	 * The app key.
	 */
	public String token;
	/**
	 * The host's account id.
	 */
	public String userId;
	int flags;
	
	public LoginRequest(int appId, String token, String userId, int flags) {
		this.appId = appId;
		this.token = token;
		this.userId = userId;
		this.sid = userId;
		this.flags = flags;
	}
	
	/**
	 * Body is {"AppID": appId, "Token": token, "Account": userId, "Flags": flags}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("AppID", appId);
			object.put("Token", token);
			object.put("Account", userId);
			object.put("Flags", flags);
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
		
		if ( !(object instanceof LoginRequest)) {
			return false;
		}
		
		LoginRequest parsedObject = (LoginRequest) object;
		
		isEqual &= (parsedObject.appId == appId);
		isEqual &= TextUtils.equals(parsedObject.token, token);
		isEqual &= TextUtils.equals(parsedObject.userId, userId);
		isEqual &= (parsedObject.flags == flags);
		
		return isEqual;
	}
}
