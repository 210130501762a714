/*
 * Forwards keyboard shown/hidden results and the keyboard height to
 * NewPostReplyView.adjustLayoutForKeyboard; the view creates it only on tablets.
 */
package com.netease.eplay.ui;

import com.netease.eplay.callback.ConnectCallback;

class KeyboardListener implements ConnectCallback {
	
	final NewPostReplyView owner;
	
	KeyboardListener(NewPostReplyView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(boolean isShown, int height) {
		owner.adjustLayoutForKeyboard(isShown, height);
	}
}
