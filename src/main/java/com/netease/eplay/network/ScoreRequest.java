/*
 * Submits a score for a rank table and zone as request 95, with body keys "RankID", "ZoneID" and
 * "Score", and requires authentication. Two instances are equal when all three ints match.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

public class ScoreRequest extends Request {
	public static final int TYPE_CODE = 95;

	private int rankId;
	private int zoneId;
	private int score;

	public ScoreRequest(int rankId, int zoneId, int score) {
		this.rankId = rankId;
		this.zoneId = zoneId;
		this.score = score;
	}
	
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("RankID", rankId);
			object.put("ZoneID", zoneId);
			object.put("Score", score);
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

		if (!(object instanceof ScoreRequest)) {
			return false;
		}

		ScoreRequest parsedObject = (ScoreRequest) object;

		// getType() is not compared, so a subclass with equal fields is equal to a plain
		// ScoreRequest.
		isEqual &= (parsedObject.rankId == this.rankId);
		isEqual &= (parsedObject.zoneId == this.zoneId);
		isEqual &= (parsedObject.score == this.score);

		return isEqual;
	}
}
