package com.netease.eplay.network;

/**
 * Request: 44
 * Reports a post or a reply; the code is a guess. Sent without
 * a listener and no reply is handled, so none is awaited.
 * Its body is TypeIdRequest's, {"Type": type, "ID": id}.
 */
public class ReportRequest extends TypeIdRequest {
	public static final int TYPE_CODE = 44;

	public ReportRequest(int type, long id) {
		super(type, id);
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
