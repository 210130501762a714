package com.netease.eplay.popup;

import com.netease.eplay.dialog.ConfirmListener;

class LoginPromptCallback implements ConfirmListener {

	LoginPromptCallback(LoginClickListener owner) {
		this.owner = owner;
	}
	
	final LoginClickListener owner;
	
	@Override
	public void onConfirm() {
		// The popup's callback is read at confirm time, so the one from the latest showAtCenter is
		// used.
		if(owner.owner.callback!=null) {
			owner.owner.callback.onLoginConfirmed();
		}
	}
}
