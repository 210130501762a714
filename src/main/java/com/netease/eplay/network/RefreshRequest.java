package com.netease.eplay.network;

/**
 * Request: 34
 * The number of refined posts.
 * Its body is EmptyRequest's, {}.
 */
public class RefreshRequest extends EmptyRequest {
	public static final int TYPE_CODE = 34;

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
