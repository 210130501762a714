package com.netease.eplay.ui;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.GlobalPostContent;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.errordesc.UploadError;
import com.netease.eplay.image.upload.ImageUploadListener;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.network.ContentPicRequest;
import com.netease.eplay.network.PublishPostRequest;
import com.netease.eplay.popup.PostTypeSelectedListener;
import com.netease.eplay.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sends the new post once its type is chosen. With images attached they are uploaded first and
 * the post is sent from onUploadSucceeded.
 */
class PostTypeSelectListener implements PostTypeSelectedListener, ImageUploadListener {

	final NewPostReplyView owner;
	/**
	 * The type and trimmed text of the send in progress, kept for onUploadSucceeded.
	 */
	private int typeId;
	private String content;

	PostTypeSelectListener(NewPostReplyView view) {
		owner = view;
	}

	@Override
	public void onTypeSelected(int id, String name) {
		typeId = id;
		content = owner.getViewContent();
		owner.showSending();

		if (owner.imageUris.size() == 0) {
			send(null);
		} else {
			// Created once and reused for later sends.
			if (owner.uploadTypes == null)
				owner.uploadTypes = new ImageUploader(owner.getContext(), this);
			owner.uploadTypes.upload(owner.imageUris);
		}
	}

	@Override
	public void onUploadFailed(UploadError error) {
		owner.showMessage(error, owner.getErrorText(R.string.etoast_upload_image_failed));
		// Clears the sending state and keeps the text and images, so the user can press send
		// again.
		owner.removeStateViews();
	}

	@Override
	public void onUploadSucceeded(ArrayList<ImageInfo> images) {
		send(images);
	}

	/** The game's post (12), or from the global forum the global post (501). */
	private void send(ArrayList<ImageInfo> images) {
		owner.postContent = createPost(images);
		owner.sendRequest(owner.global ? new ContentPicRequest(typeId, content, images)
				: new PublishPostRequest(typeId, content, images));
	}

	/**
	 * The post as the list shows it until the server's copy arrives: the signed-in user as author,
	 * created now. The 12 (or 501) reply sets its id.
	 */
	private PostContent createPost(ArrayList<ImageInfo> images) {
		try {
			JSONObject json = new JSONObject();
			json.put("ID", 0);
			json.put("Text", content);
			json.put("Type", typeId);
			// Time is in seconds.
			json.put("Time", System.currentTimeMillis() / 1000);
			SelfInfo self = AccountStore.getSelfInfo();
			if (self != null) {
				json.put("UserName", self.nickname);
				json.put("UserPhoto", self.avatarUrl);
			}
			PostContent post = owner.global ? new GlobalPostContent(json) : new PostContent(json);
			if (images != null) {
				post.images.addAll(images);
			}
			return post;
		} catch (JSONException e) {
			EplayLog.logError(e);
			return null;
		}
	}
}
