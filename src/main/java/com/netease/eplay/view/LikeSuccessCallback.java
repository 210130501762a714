package com.netease.eplay.view;

/**
 * Called by LikeView after a like request succeeds and the count has been raised.
 */
public interface LikeSuccessCallback {
	public abstract void onLikeSuccess();
}
