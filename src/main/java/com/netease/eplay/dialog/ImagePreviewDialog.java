package com.netease.eplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup.LayoutParams;

import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.popup.ImageSavePopup;

import java.util.ArrayList;

/**
 * Full-screen pager over a post's images (ImageInfo) or plain urls (String), opened at
 * startIndex. A tap closes it; a long press offers to save the shown image.
 */
public class ImagePreviewDialog extends Dialog {

	final ArrayList images;
	final int startIndex;
	ImageSavePopup savePopup;

	public ImagePreviewDialog(Context context, int styleId, ArrayList images, int startIndex) {
		super(context, styleId);
		this.images = images;
		this.startIndex = startIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(getContext());
		pager.setAdapter(new PreviewPagerAdapter(this));
		pager.setCurrentItem(startIndex);
		setContentView(pager);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	String getUrl(int position) {
		Object item = images.get(position);
		if (item instanceof ImageInfo) {
			return ((ImageInfo) item).url;
		}
		return (String) item;
	}

}
