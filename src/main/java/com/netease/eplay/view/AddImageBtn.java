package com.netease.eplay.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.eplay.image.loader.ImageLoader;

/**
 * A square slot in the editor's image row. The add button shows a "+" and reacts to image
 * clicks; an image slot shows a chosen local image with a delete button in its top right corner,
 * and is hidden while it holds no image. It must be added to its row (a LinearLayout) before
 * setLimit or resize are called.
 */
public class AddImageBtn extends FrameLayout {

	private static final int KIND_LOCAL = 16;

	private final ImageView image;
	private ImageView delButton;
	private int limitSize = ViewGroup.LayoutParams.WRAP_CONTENT;

	public AddImageBtn(Context context, boolean isAddButton) {
		super(context);
		image = new ImageView(context);
		addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		if (isAddButton) {
			image.setScaleType(ImageView.ScaleType.CENTER);
			image.setImageResource(android.R.drawable.ic_input_add);
		} else {
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			delButton = new ImageView(context);
			delButton.setImageResource(android.R.drawable.ic_delete);
			addView(delButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
	}

	public void setOnDelBtnClickListener(View.OnClickListener listener) {
		delButton.setOnClickListener(listener);
	}

	public void setOnImageClickListener(View.OnClickListener listener) {
		image.setOnClickListener(listener);
	}

	/**
	 * A uri string shows the slot with that image; null empties and hides it.
	 */
	public void setmImage(String uri) {
		if (uri == null) {
			image.setImageDrawable(null);
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			ImageLoader.load(KIND_LOCAL, uri, image);
		}
	}

	/**
	 * Makes the slot a square of the given width, or of the given height when width is -1, with
	 * marginRight px to the next slot. restore returns to this size.
	 */
	public void setLimit(int width, int height, int marginRight) {
		limitSize = width == -1 ? height : width;
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		params.rightMargin = marginRight;
		resize(limitSize, limitSize);
	}

	/**
	 * Sets a size for now, for example while the tablet keyboard takes part of the screen.
	 */
	public void resize(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		params.height = height;
		setLayoutParams(params);
	}

	public void restore() {
		resize(limitSize, limitSize);
	}
}
