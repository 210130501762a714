package com.netease.eplay.callback;

/**
 * 通知任务完成的callback
 *
 */
public interface CompleteCallback {

	/**
	 * 该任务已完成
	 */
	void onComplete();
}
