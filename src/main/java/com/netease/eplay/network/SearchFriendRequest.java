package com.netease.eplay.network;

/**
 * Request: 31
 * Looks a user up by the searched text.
 * Its body is InfoRequest's, {"Info": info}.
 */
public class SearchFriendRequest extends InfoRequest {
	public static final int TYPE_CODE = 31;

	public SearchFriendRequest(String info) {
		super(info);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
