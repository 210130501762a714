/*
 * Completes a profile update after its photo upload. On success, the first uploaded file's URL
 * becomes the record's avatarUrl and the UpdateProfileRequest is sent with a RankMessageHandler
 * for op 3. On failure, the caller gets CODE_PHOTO_UPLOAD_FAILED as JSON, or error 1000 if that
 * JSON cannot be built.
 */
package com.netease.eplay.api;

import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.RecordInfo;
import com.netease.eplay.errordesc.EplayErrorCode;
import com.netease.eplay.errordesc.UploadError;
import com.netease.eplay.image.upload.ImageUploadListener;
import com.netease.eplay.network.UpdateProfileRequest;
import com.netease.eplay.open.EPlaySDKListener;

import java.util.ArrayList;

class UploadCallback implements ImageUploadListener {
	final EPlayApi api;
	final RecordInfo record;
	final EPlaySDKListener listener;

	UploadCallback(EPlayApi api, RecordInfo record, EPlaySDKListener listener) {
		this.api = api;
		this.record = record;
		this.listener = listener;
	}

	@Override
	public void onUploadFailed(UploadError error) {
		try {
			String response = api.buildErrorResponse(EPlayApi.OP_UPDATE_USER, EplayErrorCode.CODE_PHOTO_UPLOAD_FAILED);
			listener.onGetMessage(response);
		} catch (Exception e) {
			String response = api.buildFatalErrorResponse(3, e.getMessage());
			listener.onGetMessage(response);
		}
	}

	@Override
	public void onUploadSucceeded(ArrayList serverFiles) {
		// Only the first entry is read; an empty list makes get(0) throw IndexOutOfBoundsException
		// out of this callback.
		ImageInfo uploadFile = (ImageInfo) serverFiles.get(0);
		record.avatarUrl = uploadFile.url;
		UpdateProfileRequest request = new UpdateProfileRequest(record);
		MessageDispatcher.getInstance().send(request, new RankMessageHandler(api, 3, listener, record));
	}
}
