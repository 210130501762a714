package com.netease.eplay.network;

/**
 * Request: 45
 * The community rank list.
 * Its body is EmptyRequest's, {}.
 */
public class RankRequest extends EmptyRequest {
	public static final int TYPE_CODE = 45;

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
