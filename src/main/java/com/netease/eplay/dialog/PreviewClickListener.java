/*
 * Click handler that only dismisses the given dialog; it serves the picker's OK button and taps on
 * preview pages.
 */
package com.netease.eplay.dialog;

import android.app.Dialog;
import android.view.View;

class PreviewClickListener implements View.OnClickListener {

	final Dialog owner;

	PreviewClickListener(Dialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
