package com.netease.eplay.popup;

public interface OperationsCallback {
	public void onReplyClicked();
	public void onCopyClicked();
	public void onReportClicked();
	/**
	 * Called only after the delete prompt is confirmed, not when the row is tapped.
	 */
	public void onDeleteConfirmed();
}
