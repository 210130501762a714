/*
 * Sends request 93, which asks for a slice of a rank list. The body holds a rank table id, a zone
 * id, a start rank and a length under "RankID", "ZoneID", "BeginRank" and "RankLength".
 * Authentication is required. Equality needs all four ints to match and does not compare the type
 * code.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

public class RankBeginRequest extends Request {
	public static final int TYPE_CODE = 93;

	private int rankId;
	private int zoneId;
	private int beginRank;
	private int rankLength;

	/**
	 * The values are stored as given with no range check, so a zero or negative length reaches the
	 * body unchanged.
	 */
	public RankBeginRequest(int rankId, int zoneId, int beginRank , int rankLength) {
		this.rankId = rankId;
		this.zoneId = zoneId;
		this.beginRank = beginRank;
		this.rankLength = rankLength;
	}
	
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
    	try {
			object.put("RankID", rankId);
			object.put("ZoneID", zoneId);
			object.put("BeginRank", beginRank);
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

		if ( !(object instanceof RankBeginRequest)) {
			return false;
		}
		
		RankBeginRequest parsedObject = (RankBeginRequest) object;
		
		// The &= on booleans runs all four comparisons, and any mismatch leaves the result false.
		isEqual &= (parsedObject.rankId == this.rankId);
		isEqual &= (parsedObject.zoneId == this.zoneId);
		isEqual &= (parsedObject.beginRank == this.beginRank);
		isEqual &= (parsedObject.rankLength == this.rankLength);

		return isEqual;
	}
}
