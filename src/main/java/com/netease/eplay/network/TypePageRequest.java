/*
 * Asks for one page of items of a given content type as request 503, with the body {"Type": type,
 * "Page": page}, and requires authentication. Equality compares type, page and the reported type
 * code. So a subclass reporting another code never equals a plain instance.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 503
 *
 */
public class TypePageRequest extends Request {
	public static final int TYPE_CODE = 503;
	
	int type;
	int page;
	
	/**
	 * page is stored as given, with no check on its range.
	 */
	public TypePageRequest(int type, int page) {
		this.type = type;
		this.page = page;
	}
	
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
		
		if ( !(object instanceof TypePageRequest)) {
			return false;
		}
		
		TypePageRequest parsedObject = (TypePageRequest) object;
		
		isEqual &= (parsedObject.type == type);
		isEqual &= (parsedObject.page == page);
		isEqual &= (parsedObject.getType() == getType()); // subclasses send the same body under their own type
		
		return isEqual;
	}
}
