package com.netease.eplay.network;

/**
 * Request: 30
 * A user's friend list.
 * Its body is UserInfoRequest's, {"UID": userId}.
 */
public class FriendListRequest extends UserInfoRequest {
	public static final int TYPE_CODE = 30;

	public FriendListRequest(int userId) {
		super(userId);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
