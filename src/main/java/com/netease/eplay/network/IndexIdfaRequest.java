/*
 * Sends request 998 with an index, a phone OS type fixed at 1 and an IDFA string, and needs no
 * authentication. Two instances are equal when the index matches and the idfa strings are equal.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

public class IndexIdfaRequest extends Request {
	public static final int TYPE_CODE = 998;
	private static final int PHONE_OS_TYPE = 1;

	private int index;
	private String idfa;

	public IndexIdfaRequest(int index, String idfa) {
		this.index = index;
		this.idfa = idfa;
	}

	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("Index", index);
			object.put("PhoneOSType", PHONE_OS_TYPE);
			object.put("IDFA", idfa);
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

		if (!(object instanceof IndexIdfaRequest)) {
			return false;
		}

		IndexIdfaRequest parsedObject = (IndexIdfaRequest) object;

		isEqual &= (parsedObject.index == index);
		// The && skips the string comparison once the index differs. When the comparison runs,
		// this object's idfa must be non-null.
		isEqual = isEqual && idfa.equals(parsedObject.idfa);

		return isEqual;
	}
}
