/*
 * Long-press handler for one preview page. It takes the bitmap from the pressed ImageView and
 * shows the dialog's shared ImageSavePopup, centred, with that bitmap and the page's url.
 */
package com.netease.eplay.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.netease.eplay.popup.ImageSavePopup;

/**
 * Offers the save popup for the long-pressed image, once it has been loaded.
 */
class PreviewLongClickListener implements View.OnLongClickListener {

	final ImagePreviewDialog owner;
	final String url;

	PreviewLongClickListener(ImagePreviewDialog owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public boolean onLongClick(View v) {
		Drawable drawable = ((ImageView) v).getDrawable();
		// Until the image has loaded there is no BitmapDrawable, and returning false leaves the
		// long press unhandled.
		if (!(drawable instanceof BitmapDrawable)) {
			return false;
		}
		// One popup is created on first use and reused for all pages.
		if (owner.savePopup == null) {
			owner.savePopup = new ImageSavePopup(owner.getContext());
		}
		owner.savePopup.setImage(url, ((BitmapDrawable) drawable).getBitmap());
		owner.savePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
		return true;
	}

}
