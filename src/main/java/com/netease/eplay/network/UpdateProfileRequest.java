package com.netease.eplay.network;

import com.netease.eplay.content.RecordInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 11
 * Changes the signed-in user's profile. Answered by ResponseMessage.
 */
public class UpdateProfileRequest extends Request {
	public static final int TYPE_CODE = 11;
	
	RecordInfo record;
	
	public UpdateProfileRequest(RecordInfo record) {
		this.record = record;
	}
	
	/**
	 * Body uses the keys of SelfInfoResponse: {"Name", "Sex", "UserPhoto", "PhotoHashInt",
	 * "Email", "PhoneNumber"}. A null field is not being changed, and put leaves its key out.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("Name", record.nickname);
			if (record.sex != null) {
				object.put("Sex", record.sex.getValue());
			}
			object.put("UserPhoto", record.avatarUrl);
			object.put("PhotoHashInt", record.photoHash);
			object.put("Email", record.email);
			object.put("PhoneNumber", record.phoneNumber);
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
	 * Equal only for the same RecordInfo object.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof UpdateProfileRequest)) {
			return false;
		}
		
		return ((UpdateProfileRequest) object).record == record;
	}
}
