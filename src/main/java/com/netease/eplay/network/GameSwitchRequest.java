/*
 * Builds request 996, which switches from the current app to another game and does not require
 * authentication. The source game id and the IDFA value are read from EPlayManager and the device
 * id only when toJson runs. equals compares only the target game id.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.util.ResourceUtil;

public class GameSwitchRequest extends Request {
	public static final int TYPE_CODE = 996;
	private static final int PHONE_OS_TYPE = 1;
	
	int toGameId;
	
	public GameSwitchRequest(int toGameId) {
		this.toGameId = toGameId;
	}
	
	@Override
	public String toJson() {
		// This is read on each toJson call rather than stored, so it plays no part in equals.
		int fromGameId = EPlayManager.getInstance().getAppId();		
		String idfa = DeviceUtil.toIdfa(ResourceUtil.getDeviceId());
		
		JSONObject object = new JSONObject();
		try {
			object.put("FromGameID", fromGameId);
			object.put("ToGameID", toGameId);
			// Every request of this class sends 1 here.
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
		
		if ( !(object instanceof GameSwitchRequest)) {
			return false;
		}
		
		GameSwitchRequest parsedObject = (GameSwitchRequest) object;
		
		isEqual &= (parsedObject.toGameId == toGameId);
		
		return isEqual;
	}
}
