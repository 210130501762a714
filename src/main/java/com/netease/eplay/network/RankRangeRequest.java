/*
 * Sends request 94 with a rank table id, a zone id and a length. Unlike RankBeginRequest it
 * carries no start rank. Authentication is required, and equality needs all three ints to match.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

public class RankRangeRequest extends Request {
	public static final int TYPE_CODE = 94;

	private int rankId;
	private int zoneId;
	private int rankLength;

	/**
	 * The values are stored as given, without validation.
	 */
	public RankRangeRequest(int rankId, int zoneId, int rankLength) {
		this.rankId = rankId;
		this.zoneId = zoneId;
		this.rankLength = rankLength;
	}
	
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
    	try {
			object.put("RankID", rankId);
			object.put("ZoneID", zoneId);
			object.put("RankLength", rankLength);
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
		
		if ( !(object instanceof RankRangeRequest)) {
			return false;
		}
		
		RankRangeRequest parsedObject = (RankRangeRequest) object;
		
		// All three comparisons run, and a single mismatch makes the result false. The type code
		// is not compared.
		isEqual &= (parsedObject.rankId == this.rankId);
		isEqual &= (parsedObject.zoneId == this.zoneId);
		isEqual &= (parsedObject.rankLength == this.rankLength);
		return isEqual;
	}
}
