package com.netease.eplay.network;

/**
 * Request: 509
 * Deletes a post or a reply in the global view. Answered by GetPostIdResponse. Body as IdRequest's.
 */
public class DeleteReplyRequest extends IdRequest {
	public static final int TYPE_CODE = 509;
	
	public DeleteReplyRequest(long id) {
		super(id);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof DeleteReplyRequest && super.equals(object);
	}
}
