/*
 * Small focusable popup holding one save button. setImage stores the image URL and bitmap that the
 * button's listener later hands to the saver, so it must be called before the button is tapped.
 * Touches outside the popup close it.
 */
package com.netease.eplay.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ScreenLayout;
import com.netease.eplay.util.Size;

public class ImageSavePopup extends PopupWindow {

	Bitmap bitmap;
	String imageUrl;
	
	@SuppressLint("InflateParams")
	public ImageSavePopup(Context context) {
		super(context);
		Size screenSize = ScreenLayout.getScreenSize();

		// Width is a share of screen width: 45% in landscape, 75% otherwise, so a 1080 px wide
		// portrait screen gives 810 px.
		if (DeviceUtil.isLandscape(context)) {
			setWidth((int) (screenSize.getWidth() * 0.45));
		} else {
			setWidth((int) (screenSize.getWidth() * 0.75));
		}

		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);

		View view = LayoutInflater.from(context).inflate(
				R.layout.eplay_pop_image_save, null);
		View button = view.findViewById(R.id.save);
		button.setOnClickListener(new ImageSaveClickListener(this));
		
		setContentView(view);
	}
	
	public void setImage(String url,Bitmap bitmap) {
		imageUrl = url;
		this.bitmap = bitmap;
	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

}
