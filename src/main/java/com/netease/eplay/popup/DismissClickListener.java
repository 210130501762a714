/*
 * Cancel row handler: only closes the OperationsPopup, without calling any callback.
 */
package com.netease.eplay.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	DismissClickListener(OperationsPopup owner) {
		this.owner = owner;
	}
	
	final OperationsPopup owner;
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
