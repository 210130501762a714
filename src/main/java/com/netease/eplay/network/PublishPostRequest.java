package com.netease.eplay.network;

import java.util.List;

/**
 * Request: 12
 * Publishes a post from the host game. Same form as ContentPicRequest (501); code 12 is a guess
 * (answered by ThemeIdResponse). pictures holds ImageInfo entries with a size, or is null.
 *
 */
public class PublishPostRequest extends ContentPicRequest {
	public static final int TYPE_CODE = 12;
	
	public PublishPostRequest(int type, String content, List pictures) {
		super(type, content, pictures);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof PublishPostRequest && super.equals(object);
	}
}
