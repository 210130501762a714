package com.netease.eplay.popup;

import android.view.View;

import com.netease.eplay.dialog.ConfirmDialog;
import com.netease.eplay.R;

class DeleteClickListener implements View.OnClickListener {

	DeleteClickListener(OperationsPopup owner) {
		this.owner = owner;
	}
	
	final OperationsPopup owner;
	
	@Override
	public void onClick(View v) {
		// The popup closes first. The callback fires only later, through DeleteConfirmCallback, and
		// only if the prompt is confirmed.
		owner.dismiss();
		
		// dialog type: 3 for a post, 4 for a reply
		int type;
		if(owner.isPost) type = 3;
		else type = 4;
		
		ConfirmDialog confirmDialog = new ConfirmDialog(owner.context,R.style.dialog_first_login,type);
		confirmDialog.setListener(new DeleteConfirmCallback(this));
		
		confirmDialog.show();
	}

}
