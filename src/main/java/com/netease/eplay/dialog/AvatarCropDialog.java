/*
 * Full-screen dialog built in code: an image of the source bitmap fills the space above an OK
 * button. setBitmap supplies the source and clears any earlier result. The OK button's
 * CropClickListener calls crop and then dismisses, so result is already set when the dialog closes
 * and the caller reads it through getBitmap.
 */
package com.netease.eplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.eplay.R;

/**
 * Shows a picked photo too large for an avatar. OK keeps its centred square, scaled down to
 * AVATAR_SIZE; closing any other way leaves getBitmap() null.
 */
public class AvatarCropDialog extends Dialog {

	static final int AVATAR_SIZE = 200;

	Bitmap source;
	Bitmap result;
	ImageView imageView;

	public AvatarCropDialog(Context context, int styleId) {
		super(context, styleId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);

		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(source);
		// A height of 0 with weight 1 gives the image all the height the button leaves free.
		layout.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		Button okButton = new Button(getContext());
		okButton.setText(R.string.etext_ok);
		okButton.setOnClickListener(new CropClickListener(this));
		layout.addView(okButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		setContentView(layout);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setBitmap(Bitmap bitmap) {
		source = bitmap;
		// Clearing result stops a reused dialog from returning the crop of the previous photo.
		result = null;
		// Before onCreate the view does not exist yet; onCreate then shows source itself.
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	public Bitmap getBitmap() {
		return result;
	}

	/**
	 * Needs source to be set through setBitmap; a null source throws here.
	 */
	void crop() {
		int width = source.getWidth();
		int height = source.getHeight();
		int side = Math.min(width, height);
		// Takes the centred square. For example, a 400x300 source gives side 300, x offset 50 and
		// y offset 0.
		Bitmap square = Bitmap.createBitmap(source, (width - side) / 2, (height - side) / 2, side, side);
		// The filter flag smooths the image while it is scaled to 200x200.
		result = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
	}

}
