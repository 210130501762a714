package com.netease.eplay.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts the loaded game icon to the right of the "from" text, iconSize square and iconMarginLeft
 * away from the text. A failed or cancelled load leaves the view without an icon.
 */
class GameInfoImageCallback implements ImageLoadingListener {

	final GameInfoView view;

	GameInfoImageCallback(GameInfoView view) {
		this.view = view;
	}

	@Override
	public void onLoadingStarted(String imageUri, View v) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
		if (loadedImage == null) {
			return;
		}
		Drawable icon = new BitmapDrawable(view.getResources(), loadedImage);
		icon.setBounds(0, 0, view.iconSize, view.iconSize);
		view.setCompoundDrawables(null, null, icon, null);
		view.setCompoundDrawablePadding(view.iconMarginLeft);
	}

	@Override
	public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View v) {
	}
}
