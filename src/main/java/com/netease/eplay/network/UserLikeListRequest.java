package com.netease.eplay.network;

/**
 * Request: 20
 * A page of the likes a user got.
 * Its body is UserDiscussListRequest's, {"UID": userId, "Page": page}.
 */
public class UserLikeListRequest extends UserDiscussListRequest {
	public static final int TYPE_CODE = 20;

	public UserLikeListRequest(int userId, int page) {
		super(userId, page);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
