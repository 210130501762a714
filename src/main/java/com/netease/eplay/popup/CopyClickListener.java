/*
 * Copy row handler for OperationsPopup: closes the popup, then forwards the tap to its callback
 * when one is set.
 */
package com.netease.eplay.popup;

import android.view.View;

class CopyClickListener implements View.OnClickListener {

	CopyClickListener(OperationsPopup owner) {
		this.owner = owner;
	}
	
	final OperationsPopup owner;
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
		if(owner.callback!=null) {
			owner.callback.onCopyClicked();
		}
	}

}
