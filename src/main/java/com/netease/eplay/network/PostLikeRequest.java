package com.netease.eplay.network;

/**
 * Request: 16
 * Likes a post. Whether posts use 16 and replies 17 or the other
 * way round is a guess.
 * Its body is IdRequest's, {"ID": id}.
 */
public class PostLikeRequest extends IdRequest {
	public static final int TYPE_CODE = 16;

	public PostLikeRequest(long id) {
		super(id);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
