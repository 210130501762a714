/*
 * Sends request 519 with a source game id and a user id to check, under "FromGameID" and
 * "CheckUID", and requires authentication. Two instances are equal exactly when both ids match,
 * and the type code is not compared.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

public class GameCheckRequest extends Request {
	public static final int TYPE_CODE = 519;
	
	int fromGameId;
	int checkUid;
	
	public GameCheckRequest(int fromGameId, int checkUid) {
		this.fromGameId = fromGameId;
		this.checkUid = checkUid;
	}
	
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("FromGameID", fromGameId);
			object.put("CheckUID", checkUid);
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
		
		if ( !(object instanceof GameCheckRequest)) {
			return false;
		}
		
		GameCheckRequest parsedObject = (GameCheckRequest) object;
		
		// The non-short-circuit &= evaluates both comparisons, and the result stays true only if
		// each one held.
		isEqual &= (parsedObject.fromGameId == fromGameId);
		isEqual &= (parsedObject.checkUid == checkUid);
		
		return isEqual;
	}
}
