package com.netease.eplay.network;

/**
 * Request: 43
 * Deletes a post or a reply. Answered by DeleteReplyMessage. Body as IdRequest's.
 */
public class ContentActionRequest extends IdRequest {
	public static final int TYPE_CODE = 43;
	
	public ContentActionRequest(long id) {
		super(id);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof ContentActionRequest && super.equals(object);
	}
}
