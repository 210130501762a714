package com.netease.eplay.network;

/**
 * Request: 26
 * Ignores a friend invite. The code is a guess. The caller updates its list at once and handles
 * no reply, so none is awaited.
 * Its body is UserInfoRequest's, {"UID": userId}.
 */
public class IgnoreFriendRequest extends UserInfoRequest {
	public static final int TYPE_CODE = 26;

	public IgnoreFriendRequest(int userId) {
		super(userId);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}

	@Override
	public boolean needsResponse() {
		return false;
	}
}
