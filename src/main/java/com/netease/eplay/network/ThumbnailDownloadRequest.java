/*
 * Describes a thumbnail download for the transfer layer. The envelope carries the id "2" plus
 * fileId, the "downloadthumbnail" action, and a param object with the file id, target width,
 * target height and image format. getBody is empty, and type code 2 makes getTimeout return the
 * fixed 15000.
 */
package com.netease.eplay.network;

import com.netease.eplay.util.Size;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

public class ThumbnailDownloadRequest extends TransferRequest {

	public static final int TYPE_CODE = 2;
	private static final String ACTION = "downloadthumbnail";
	String fileId;
	Size size;
	String format;
	
	public ThumbnailDownloadRequest(String fileId, Size size, String format) {
		this.fileId = fileId;
		this.size = size;
		this.format = format;
	}
	
	@Override
	public String toJson() {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("id", "" + TYPE_CODE + fileId);
			object.put("action", ACTION);
			param.put("fileid", fileId);
			// size must be non-null, since width and height are read straight from it.
			param.put("width", size.getWidth());
			param.put("height", size.getHeight());
			param.put("format", format);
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
