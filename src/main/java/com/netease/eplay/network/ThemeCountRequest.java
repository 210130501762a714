package com.netease.eplay.network;

/**
 * Request: 40
 * The post count of one type.
 * Its body is ThemeRequest's, {"ThemeType": themeType}.
 */
public class ThemeCountRequest extends ThemeRequest {
	public static final int TYPE_CODE = 40;

	public ThemeCountRequest(int themeType) {
		super(themeType);
	}

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
