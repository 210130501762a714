/*
 * Wraps one string under "Info" as the body of request 97 and requires authentication.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 97
 *
 */
public class InfoRequest extends Request {
	public static final int TYPE_CODE = 97;
	
	private String info;
	
	public InfoRequest(String info) {
		this.info = info;
	}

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
		if(this == object) {
			return true;
		}
		
		if(!(object instanceof InfoRequest)) {
			return false;
		}
		
		InfoRequest t = (InfoRequest) object;
		// this.info must be non-null here. Matching type codes are also required, so a subclass
		// with its own code differs from a plain InfoRequest with the same text.
		return info.equals(t.info) && t.getType() == getType(); // subclasses send the same body under their own type
	}

}
