/*
 * Uploads an in-memory image buffer through the transfer layer. The envelope carries the id "0"
 * plus fileId, the "uploadbybuff" action, and the width, height and a fixed "jpeg" format. getBody
 * returns the byte array itself. Type code 0 selects the high, network-dependent timeout in
 * TransferRequest.getTimeout.
 */
package com.netease.eplay.network;

import com.netease.eplay.util.Size;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

public class UploadBufferRequest extends TransferRequest {

	public static final int TYPE_CODE = 0;
	private static final String ACTION = "uploadbybuff";
	private static final String FORMAT = "jpeg";
	
	private String fileId;
	private byte[] data;
	private Size size;
	
	public UploadBufferRequest(String fileId, byte[] data, Size size) {
		this.fileId = fileId;
		// The array is stored by reference, not copied, so changes the caller makes before sending
		// alter the uploaded bytes.
		this.data = data;
		this.size = size;
	}
	
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			// fileId appears only in this id, because param holds no "fileid" entry, unlike the
			// download requests.
			object.put("id", "" + TYPE_CODE + fileId);
			object.put("action", ACTION);
			param.put("width", size.getWidth());
			param.put("height", size.getHeight());
			param.put("format", FORMAT);
			object.put("param", param);
		} catch (JSONException e) {
			EplayLog.logError(e);
		}
		
		return object.toString();
	}

	@Override
	public byte[] getBody() {
		return data;
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}

}
