package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 44
 * Reports a post or a reply. Same form as TypeIdRequest (507); the code is a guess. Sent without
 * a listener and no reply is handled, so none is awaited.
 */
public class ReportRequest extends Request {
	public static final int TYPE_CODE = 44;
	
	int type;
	long id;
	
	public ReportRequest(int type, long id) {
		this.type = type;
		this.id = id;
	}
	
	/**
	 * Body is {"Type": type, "ID": id}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("Type", type);
			object.put("ID", id);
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
	public boolean needsResponse() {
		return false;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean isEqual = true;
		if (this == object) {
			return true;
		}
		
		if ( !(object instanceof ReportRequest)) {
			return false;
		}
		
		ReportRequest parsedObject = (ReportRequest) object;
		
		isEqual &= (parsedObject.type == type);
		isEqual &= (parsedObject.id == id);
		
		return isEqual;
	}
}
