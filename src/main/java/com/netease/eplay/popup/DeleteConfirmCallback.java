/*
 * Runs on a confirmed delete prompt, reaching the callback through the click listener's popup and
 * ignoring a null callback.
 */
package com.netease.eplay.popup;

import com.netease.eplay.dialog.ConfirmListener;

class DeleteConfirmCallback implements ConfirmListener {

	DeleteConfirmCallback(DeleteClickListener owner) {
		this.owner = owner;
	}
	
	final DeleteClickListener owner;
	
	@Override
	public void onConfirm() {
		if(owner.owner.callback!=null) {
			owner.owner.callback.onDeleteConfirmed();
		}
	}
}
