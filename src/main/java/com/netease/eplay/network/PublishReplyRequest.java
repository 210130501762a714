package com.netease.eplay.network;

import java.util.List;

/**
 * Request: 14
 * Replies in the game forum. Same form as IdContentPicRequest (502, the global reply); answered by
 * IdResponse. pictures holds ImageInfo entries with a size, or is null.
 *
 */
public class PublishReplyRequest extends IdContentPicRequest {
	public static final int TYPE_CODE = 14;

	public PublishReplyRequest(long id, int type, String content, List pictures) {
		super(id, type, content, pictures);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof PublishReplyRequest && super.equals(object);
	}
}
