package com.netease.eplay.network;

/**
 * Request: 23
 * Accepts a friend invite. Answered by FriendOperationMessage.
 * Its body is UserInfoRequest's, {"UID": userId}.
 */
public class AcceptFriendRequest extends UserInfoRequest {
	public static final int TYPE_CODE = 23;

	public AcceptFriendRequest(int userId) {
		super(userId);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
