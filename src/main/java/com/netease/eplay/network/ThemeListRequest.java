package com.netease.eplay.network;

/**
 * Request: 13
 * A page of posts of one type. Its body is TypePageRequest's (503), {"Type": type, "Page": page}.
 */
public class ThemeListRequest extends TypePageRequest {
	public static final int TYPE_CODE = 13;

	public ThemeListRequest(int type, int page) {
		super(type, page);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
