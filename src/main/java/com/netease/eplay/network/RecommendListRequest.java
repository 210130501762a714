package com.netease.eplay.network;

/**
 * Request: 29
 * The recommended users to befriend.
 * Its body is EmptyRequest's, {}.
 */
public class RecommendListRequest extends EmptyRequest {
	public static final int TYPE_CODE = 29;

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
