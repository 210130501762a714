package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 15
 * A page of a post and its replies. Same form as PageRequest2 (504).
 */
public class PostPageRequest extends Request {
	public static final int TYPE_CODE = 15;
	
	long id;
	int page;
	
	public PostPageRequest(long id, int page) {
		this.id = id;
		this.page = page;
	}
	
	/**
	 * Body is {"ID": id, "Page": page}.
	 */
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("ID", id);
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
		
		if ( !(object instanceof PostPageRequest)) {
			return false;
		}
		
		PostPageRequest parsedObject = (PostPageRequest) object;
		
		isEqual &= (parsedObject.id == id);
		isEqual &= (parsedObject.page == page);
		
		return isEqual;
	}
}
