package com.netease.eplay.dialog;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles the tapped photo. Once maxCount photos are selected, further photos are not added.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final PhotoPickerDialog owner;

	PhotoItemClickListener(PhotoPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Uri uri = owner.photos.get(position);
		if (owner.selectedPhotos.contains(uri)) {
			owner.selectedPhotos.remove(uri);
		} else if (owner.selectedPhotos.size() < owner.maxCount) {
			owner.selectedPhotos.add(uri);
		}
		owner.adapter.notifyDataSetChanged();
	}

}
