/*
 * Grid adapter that reads PhotoPickerDialog's photos and selectedPhotos lists directly. getView
 * sizes each square cell from the grid width and column count, loads the uri as a local file, and
 * dims the cell if that uri is selected.
 */
package com.netease.eplay.dialog;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.eplay.image.loader.ImageLoader;

/**
 * Square cells over the dialog's photos; selected photos are dimmed.
 */
class PhotoGridAdapter extends BaseAdapter {

	private static final int KIND_LOCAL_FILE = 16;
	/**
	 * Half-transparent black (alpha 0x80); setColorFilter draws it over the image to darken it.
	 */
	private static final int SELECTED_MASK = 0x80000000;

	final PhotoPickerDialog owner;

	PhotoGridAdapter(PhotoPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused, so the scale type is set only when a view is first created.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(parent.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// For example, a grid 1080 px wide with 3 columns gives 360 px squares.
		int size = parent.getWidth() / owner.columns;
		imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		Uri uri = owner.photos.get(position);
		ImageLoader.load(KIND_LOCAL_FILE, uri, imageView);
		// Uri.equals compares the uri strings, so a preselected uri matches an equal uri from the
		// MediaStore query.
		if (owner.selectedPhotos.contains(uri)) {
			imageView.setColorFilter(SELECTED_MASK);
		} else {
			// The filter is cleared explicitly because a recycled view may still carry it from
			// another photo.
			imageView.clearColorFilter();
		}
		return imageView;
	}

}
