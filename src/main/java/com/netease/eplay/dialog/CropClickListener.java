/*
 * OK handler for AvatarCropDialog; it crops before dismissing, so the result exists when the
 * dialog closes.
 */
package com.netease.eplay.dialog;

import android.view.View;

class CropClickListener implements View.OnClickListener {

	final AvatarCropDialog owner;

	CropClickListener(AvatarCropDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.crop();
		owner.dismiss();
	}

}
