/*
 * Serializes a long id, a content type, a content string and a list of ImageInfo pictures into the
 * body of request 502, which needs authentication. A null picture list is replaced by an empty
 * one, so "Pic" is always present. A JSONException is logged, and whatever was already built is
 * still returned.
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
 * Request: 502
 *
 */
public class IdContentPicRequest extends Request {
	public static final int TYPE_CODE = 502;
	
	long id;
	int type;
	String content;
	List pictures;
	
	public IdContentPicRequest(long id,
			int type, String content, List pictures) {
		this.id = id;
		this.type = type;
		this.content = content;
		// A null list becomes an empty one, so toJson and equals can use it without a check.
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
			EplayLog.logError(e);
		}
		JSONObject object = new JSONObject();
		try {
			object.put("ID", id);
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
		
		if ( !(object instanceof IdContentPicRequest)) {
			return false;
		}
		
		IdContentPicRequest parsedObject = (IdContentPicRequest) object;
		
		// Any exception thrown while comparing, for instance from a null pictures list on the
		// other instance, yields false. The type code is not compared, so a subclass with the same
		// fields counts as equal.
		try {
			isEqual &= (parsedObject.id == id);
			isEqual &= (parsedObject.type == type);
			isEqual &= TextUtils.equals(parsedObject.content, content);
			isEqual &= (parsedObject.pictures.equals(pictures));
		} catch (Exception e) {
			isEqual = false;
		}
		
		return isEqual;
	}
}
