/*
 * Dialog built in code with a GridView of photos and an OK button that only dismisses. Each
 * onStart reloads photos from MediaStore and refreshes the adapter. PhotoGridAdapter and
 * PhotoItemClickListener read the package-visible fields photos, selectedPhotos, maxCount, columns
 * and adapter, and the click listener changes selectedPhotos. The selection outlives dismissal: a
 * caller can seed it with setPhotos before showing and read getSelectedPhotos afterwards.
 */
package com.netease.eplay.dialog;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.netease.eplay.R;

import java.util.ArrayList;

/**
 * Picks up to maxCount photos from the device's MediaStore images, newest first. Tapping a photo
 * toggles it; the OK button or back closes the dialog, and the dismiss listener reads the
 * selection with getSelectedPhotos().
 */
public class PhotoPickerDialog extends Dialog {

	private static final int DEFAULT_COLUMNS = 3;

	final int maxCount;
	int columns = DEFAULT_COLUMNS;
	ArrayList<Uri> photos = new ArrayList<Uri>();
	/**
	 * Kept across openings; loadPhotos clears only photos, not this list.
	 */
	ArrayList<Uri> selectedPhotos = new ArrayList<Uri>();
	GridView gridView;
	PhotoGridAdapter adapter;

	public PhotoPickerDialog(Context context, int styleId, int maxCount) {
		super(context, styleId);
		this.maxCount = maxCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);

		gridView = new GridView(getContext());
		// Uses the value from setColumns if that was called before the dialog was first created.
		gridView.setNumColumns(columns);
		adapter = new PhotoGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
		layout.addView(gridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		Button okButton = new Button(getContext());
		okButton.setText(R.string.etext_ok);
		// PreviewClickListener only dismisses, so OK and back close the dialog in the same way.
		okButton.setOnClickListener(new PreviewClickListener(this));
		layout.addView(okButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		setContentView(layout);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the dialog is shown, so images added since the last opening
		// appear.
		loadPhotos();
		// adapter is non-null here because onCreate runs before the first onStart.
		adapter.notifyDataSetChanged();
	}

	void loadPhotos() {
		photos.clear();
		// Only _ID is fetched, and each content uri is built from it; rows come newest first by
		// DATE_ADDED.
		Cursor cursor = getContext().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the list empty.
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				photos.add(ContentUris.withAppendedId(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			cursor.close();
		}
	}

	public void setColumns(int columns) {
		this.columns = columns;
		if (gridView != null) {
			gridView.setNumColumns(columns);
		}
	}

	/**
	 * Starts the next opening with these photos selected. The list is copied.
	 */
	public void setPhotos(ArrayList<Uri> photos) {
		// Copying means later changes to the caller's list do not alter the selection.
		selectedPhotos = new ArrayList<Uri>(photos);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live list, not a copy; while the dialog is shown, the click listener keeps
	 * changing it.
	 */
	public ArrayList<Uri> getSelectedPhotos() {
		return selectedPhotos;
	}

}
