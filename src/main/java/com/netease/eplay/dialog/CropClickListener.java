package com.netease.eplay.dialog;

import android.view.View;

class CropClickListener implements View.OnClickListener {

	final ImagePreviewDialog2 owner;

	CropClickListener(ImagePreviewDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.crop();
		owner.dismiss();
	}

}
