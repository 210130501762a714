package com.netease.eplay.network;

/**
 * Request: 17
 * Likes a reply. Code 17 versus 16 is a guess, see PostLikeRequest.
 * Its body is IdRequest's, {"ID": id}.
 */
public class ReplyLikeRequest extends IdRequest {
	public static final int TYPE_CODE = 17;

	public ReplyLikeRequest(long id) {
		super(id);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
