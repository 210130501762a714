/*
 * Finishes a profile update whose photo is an http URL once the image loader reports back. A
 * loaded bitmap is hashed into the record. A changed photo is stored locally and uploaded, and
 * UploadCallback then sends the profile request. An unchanged photo leads either to echoing the
 * record or to sending the UpdateProfileRequest at once, the same choice updateProfile makes for
 * local files. A null bitmap gives CODE_PHOTO_INVALID, a failed or cancelled load gives
 * CODE_PHOTO_DOWNLOAD_FAILED, and errors reach the caller as JSON with op code 3.
 */
package com.netease.eplay.api;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.netease.eplay.content.RecordInfo;
import com.netease.eplay.errordesc.EplayErrorCode;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.image.upload.LocalImage;
import com.netease.eplay.network.UpdateProfileRequest;
import com.netease.eplay.open.EPlaySDKListener;
import com.netease.eplay.util.CryptoUtil;
import com.netease.eplay.util.ResourceUtil;

class ImageLoadCallback implements ImageLoadingListener {
	final EPlayApi api;
	final RecordInfo record;
	final EPlaySDKListener listener;

	ImageLoadCallback(EPlayApi api, RecordInfo recordInfo, EPlaySDKListener listener) {
		this.api = api;
		this.record = recordInfo;
		this.listener = listener;
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		// do nothing here
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap loadedBitmap) {
		if (loadedBitmap != null) {
			// The bitmap's md5 passes through the same hashString step that updateProfile uses for
			// a file's md5, so both kinds of photo give hashes of the same form.
			String hash = CryptoUtil.md5Bitmap(loadedBitmap);
			record.photoHash = CryptoUtil.hashString(hash);
			if (record.isPhotoChanged()) {
				// The bitmap is stored in a new LocalImage, which is what uploadImage takes.
				LocalImage loadedImage = new LocalImage(ResourceUtil.getContext(), null);
				loadedImage.store(loadedBitmap);
				ImageUploader uploader = api.buildUploadTask(record, listener);
				uploader.uploadImage(loadedImage);
			} else {
				if (!record.isNameChanged() && !record.isSexChanged()) {
					try {
						// 3 is EPlayApi.OP_UPDATE_USER written as a literal.
						String response = api.buildUserResponse(3, record);
						listener.onGetMessage(response);
					} catch (Exception e) {
						String response = api.buildFatalErrorResponse(3, e.getMessage());
						listener.onGetMessage(response);
					}
				} else {
					UpdateProfileRequest request = new UpdateProfileRequest(record);
					MessageDispatcher.getInstance().send(request, new RankMessageHandler(api, 3, listener, record));
				}
			}
		} else {
			try {
				String response = api.buildErrorResponse(EPlayApi.OP_UPDATE_USER, EplayErrorCode.CODE_PHOTO_INVALID);
				listener.onGetMessage(response);
			} catch (Exception e) {
				String response = api.buildFatalErrorResponse(3, e.getMessage());
				listener.onGetMessage(response);
			}
		}
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		// Reported as error 35. onLoadingCancelled reports the same code.
		try {
			String response = api.buildErrorResponse(EPlayApi.OP_UPDATE_USER, EplayErrorCode.CODE_PHOTO_DOWNLOAD_FAILED);
			listener.onGetMessage(response);
		} catch (Exception e) {
			String response = api.buildFatalErrorResponse(3, e.getMessage());
			listener.onGetMessage(response);
		}
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		try {
			String response = api.buildErrorResponse(EPlayApi.OP_UPDATE_USER, EplayErrorCode.CODE_PHOTO_DOWNLOAD_FAILED);
			listener.onGetMessage(response);
		} catch (Exception e) {
			String response = api.buildFatalErrorResponse(3, e.getMessage());
			listener.onGetMessage(response);
		}
	}
}
