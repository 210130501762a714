/*
 * Save button handler: closes the popup, then saves the URL and bitmap last given to setImage,
 * logging any exception instead of letting it escape the click.
 */
package com.netease.eplay.popup;

import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.image.save.ImageSaver;

class ImageSaveClickListener implements View.OnClickListener {

	ImageSaveClickListener(ImageSavePopup owner) {
		this.owner = owner;
	}
	
	final ImageSavePopup owner;
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
		try{
			ImageSaver.save(owner.imageUrl, owner.bitmap);
		}
		catch (Exception e) {
			EplayLog.logError(e);
		}
	}

}
