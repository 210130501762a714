package com.netease.eplay.network;

/**
 * Request: 25
 * Blocks the sender of a friend invite. The code is a guess. The caller updates its list at once
 * and handles no reply, so none is awaited.
 * Its body is UserInfoRequest's, {"UID": userId}.
 */
public class BlockFriendRequest extends UserInfoRequest {
	public static final int TYPE_CODE = 25;

	public BlockFriendRequest(int userId) {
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
