package com.netease.eplay.popup;

public interface OperationsCallback {
	public void onLayout1Clicked();
	public void onLayout2Clicked();
	public void onLayout3Clicked();
	/**
	 * Called only after the login prompt is confirmed, not when the row is tapped.
	 */
	public void onLoginConfirmed();
}
