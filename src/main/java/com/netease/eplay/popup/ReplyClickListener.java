/*
 * Reply row handler for OperationsPopup: closes the popup, then notifies its callback when one is
 * set.
 */
package com.netease.eplay.popup;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {

	ReplyClickListener(OperationsPopup owner) {
		this.owner = owner;
	}
	
	final OperationsPopup owner;
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
		if(owner.callback!=null) {
			owner.callback.onReplyClicked();
		}
	}

}
