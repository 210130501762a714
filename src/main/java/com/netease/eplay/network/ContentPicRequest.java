/*
 * Serializes a content type, a content string and a list of ImageInfo pictures into the JSON body
 * of request 501, which requires authentication. The constructor replaces a null picture list with
 * an empty one, so toJson always emits a "Pic" array and equals can compare lists directly.
 */
package com.netease.eplay.network;

import android.text.TextUtils;

import com.netease.eplay.content.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.eplay.api.EplayLog;

/**
 * Request: 501
 *
 */
public class ContentPicRequest extends Request {
	public static final int TYPE_CODE = 501;
	
	/**
	 * Content category sent under "Type". It is separate from getType(), which always returns the
	 * request code 501.
	 */
	int type;
	String content;
	List pictures;
	
	public ContentPicRequest(int type, String content, List pictures) {
		this.type = type;
		this.content = content;
		// A null list becomes an empty one, so the body then carries "Pic": [].
		if (pictures == null) {
			this.pictures = new ArrayList();
		} else {
			this.pictures = pictures;
		}
	}
	
	@Override
	public String toJson() {
		JSONArray pic = new JSONArray();
		try {
			for (int i=0;i<pictures.size();i++) {
				// Each element must be an ImageInfo, since it is cast without a check.
				ImageInfo info = (ImageInfo)pictures.get(i);
				JSONObject temp = new JSONObject();
				temp.put("URL", info.url);
				temp.put("Height", info.size.getHeight());
				temp.put("Width", info.size.getWidth());
				pic.put(i, temp);
			}
		} catch (JSONException e) {
			// A JSONException stops the loop, but the pictures added before it are still sent.
			EplayLog.logError(e);
		}
		JSONObject object = new JSONObject();
		try {
			object.put("Type", type);
			object.put("Content", content);
			object.put("Pic", pic);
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
		
		if ( !(object instanceof ContentPicRequest)) {
			return false;
		}
		
		ContentPicRequest parsedObject = (ContentPicRequest) object;
		
		// Any exception thrown while comparing, such as from a null pictures list on the other
		// object, makes the result false.
		try {
			isEqual &= (parsedObject.type == type);
			isEqual &= (parsedObject.getType() == getType()); // subclasses send the same body under their own type
			isEqual &= TextUtils.equals(parsedObject.content, content);
			isEqual &= (parsedObject.pictures.equals(pictures));
		} catch (Exception e) {
			isEqual = false;
		}
		
		return isEqual;
	}
}
