package com.netease.eplay.network;

/**
 * Request: 15
 * A page of a post and its replies.
 * Its body is IdPageRequest's, {"ID": id, "Page": page}.
 */
public class PostPageRequest extends IdPageRequest {
	public static final int TYPE_CODE = 15;

	public PostPageRequest(long id, int page) {
		super(id, page);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
