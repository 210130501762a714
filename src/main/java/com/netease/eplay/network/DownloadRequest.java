/*
 * Describes a file download by id for the transfer layer. toJson builds an envelope with a
 * composite "id", the "download" action and a "param" object holding the file id, while getBody is
 * empty. Type code 1 makes TransferRequest.getTimeout use the network-dependent low timeout.
 */
package com.netease.eplay.network;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

public class DownloadRequest extends TransferRequest {

	public static final int TYPE_CODE = 1;
	private static final String ACTION = "download";
	String fileId;
	
	public DownloadRequest(String fileId) {
		this.fileId = fileId;
	}
	
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			// The code and the id are joined as strings, so fileId "abc" gives "1abc".
			object.put("id", "" + TYPE_CODE + fileId);
			object.put("action", ACTION);
			param.put("fileid", fileId);
			object.put("param", param);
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
	public byte[] getBody() {
		return new byte[0];
	}
}
