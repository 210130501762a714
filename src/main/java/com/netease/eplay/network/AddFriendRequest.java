package com.netease.eplay.network;

/**
 * Request: 21
 * Sends a friend invite to one user. Answered by AddFriendResult.
 * Its body is UserInfoRequest's, {"UID": userId}.
 */
public class AddFriendRequest extends UserInfoRequest {
	public static final int TYPE_CODE = 21;

	public AddFriendRequest(int userId) {
		super(userId);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
