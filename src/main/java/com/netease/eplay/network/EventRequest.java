package com.netease.eplay.network;

/**
 * Request: 48
 * The signed-in user's profile, sent after login. The code is a guess from LoginManager's case 48.
 * Its body is EmptyRequest's, {}.
 */
public class EventRequest extends EmptyRequest {
	public static final int TYPE_CODE = 48;

	@Override
	public int getType() {
		return TYPE_CODE;
	}
}
