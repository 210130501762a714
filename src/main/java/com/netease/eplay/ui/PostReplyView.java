/*
 * Edits and sends a reply to one thread, with up to three attached images, and keeps an unsent
 * reply as a draft. The constructor builds three image slots plus an add button and restores a
 * draft for the same thread. It also wires helper listeners that share this view's package-private
 * fields: imagePaths, imageCount, imageButtons and addImageButton. Pressing send checks the text,
 * then either sends at once or uploads the images first, with UploadCallback sending afterwards; a
 * success response (14 or 502) stores the reply in DraftStore and reloads. Detaching cancels any
 * upload and saves a draft.
 */
package com.netease.eplay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.callback.ConnectCallback;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.GlobalReplyContent;
import com.netease.eplay.content.PostDraft;
import com.netease.eplay.data.DraftStore;
import com.netease.eplay.dialog.PhotoPickerDialog;
import com.netease.eplay.messages.FromGameIdResponse;
import com.netease.eplay.messages.IdResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.IdContentPicRequest;
import com.netease.eplay.network.PublishReplyRequest;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.ScreenLayout;
import com.netease.eplay.view.AddImageBtn;

import java.util.ArrayList;

public class PostReplyView extends StatefulFrameLayout implements View.OnClickListener {
	public static final int TITLE_CODE = 53, GAME_TITLE_CODE = 23;
	/**
	 * The LengthFilter caps typing at 200 characters; the minimum of 4 is checked only when no
	 * image is attached.
	 */
	private static final int MAX_CONTENT_LENGTH = 200, MIN_CONTENT_LENGTH = 4;
	private static final int MAX_IMAGE_COUNT = 3;
	private ConnectCallback settingsListener;

	// Views fields
	private EditText contentEdit;
	private Button sendButton;
	TextView remainCountView;
	private TextView imageCountView;
	/**
	 * Number of filled slots: the imagePaths size clamped to 3, kept in step with the list by the
	 * listeners.
	 */
	int imageCount;
	private LinearLayout buttonLayout;
	PhotoPickerDialog imagePreviewDialog;
	AddImageBtn[] imageButtons;
	AddImageBtn addImageButton;

	private ImageUploader uploader;

	// Data fields
	long threadId;	// ID of the topic to which you will reply
	int floorId;
	/** Opened from a game thread: the reply goes out as 14, else as the global reply (502). */
	final boolean game;
	/**
	 * Starts at 0 and is set to 200 in initViews before any text is shown.
	 */
	int remainCount = 0;
	String content;
	/**
	 * Uri list of chosen images, replaced whole by the picker dialog and edited in place by
	 * DeleteImageClickListener.
	 */
	ArrayList imagePaths;
	/**
	 * Built just before sending and filled in when the server answers; onReplySent reads it.
	 */
	GlobalReplyContent replyContent;

	public PostReplyView(Context context, StatusCallback presenter, long threadId, int floorId, boolean game) {
		super(context);
		this.game = game;

		this.presenter = presenter;
		this.threadId = threadId;
		this.floorId = floorId;
		initViews(context);
	}

	@SuppressLint("InflateParams")
	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.eplay_l_new_post_reply, this);
		remainCountView = (TextView) view.findViewById(R.id.textRemainCount);
		imageCountView = (TextView) view.findViewById(R.id.imageCountTextView);
		contentEdit = (EditText) view.findViewById(R.id.textContent);
		sendButton = (Button) view.findViewById(R.id.buttonSend);

		// add image buttons programmatically
		imageButtons = new AddImageBtn[MAX_IMAGE_COUNT];
		buttonLayout = (LinearLayout) view.findViewById(R.id.btnLayout);
		for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
			imageButtons[i] = new AddImageBtn(context, false);
			imageButtons[i].setVisibility(View.GONE);
			buttonLayout.addView(imageButtons[i]);
		}
		addImageButton = new AddImageBtn(context, true);
		buttonLayout.addView(addImageButton);
		// The tablet flag decides the branch: tablets size the slots by height, others by width.
		layoutImageButtons(DeviceUtil.isTablet(context));

		if (DeviceUtil.isTablet(context)) {
			// Only tablets get a layout listener; it is added on attach and removed on detach.
			settingsListener = new ReplyLayoutListener(this);
		}

		for (int i = 0; i < imageButtons.length; i++) {
			// Each delete listener keeps its fixed slot index.
			imageButtons[i].setOnDelBtnClickListener(new DeleteImageClickListener(this, i));
		}
		addImageButton.setOnImageClickListener(new ImagePickerClickListener(this));

		// set views' listeners
		sendButton.setOnClickListener(this);
		contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_LENGTH)});
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));

		// -------------PREVIEW AND CHOOSE IMAGES---------
		imagePreviewDialog = new PhotoPickerDialog(getContext(), R.style.dialog_image_preview,
				MAX_IMAGE_COUNT);
		imagePreviewDialog.setOnDismissListener(new ReplyImagePreviewDismissListener(this));
		if (DeviceUtil.isTablet(getContext())) {
			// On tablets the grid shows 5 columns.
			imagePreviewDialog.setColumns(5);
		}

		remainCount = MAX_CONTENT_LENGTH;
		remainCountView.setText(String.valueOf(remainCount));

		final PostDraft postDraft = DraftStore.getPostDraft();
		// A draft is restored only for the same thread. More than three saved Uris fill just three
		// slots, and a full set hides the add button.
		if ( postDraft != null && postDraft.threadId == threadId) {
			content = postDraft.text;
			if ( content != null && content.length() != 0 ) {
				contentEdit.setText(content);
				contentEdit.setSelection(content.length());
			}

			imagePaths = postDraft.imageUris;
			imageCount = imagePaths.size() > MAX_IMAGE_COUNT ? MAX_IMAGE_COUNT : imagePaths.size();
			for (int i = 0; i < imageCount; i++) {
				imageButtons[i].setmImage(((Uri) imagePaths.get(i)).toString());
			}
			if (imageCount == MAX_IMAGE_COUNT) {
				addImageButton.setVisibility(View.GONE);
			}

		} else {
			imagePaths = new ArrayList();
			content = null;
		}
		// Despite its name, refreshes the image count text.
		showLoading();

		sendButton.setText(R.string.etext_send_reply_send);
	}

	/**
	 * In the first branch, the height left after paddings and margins is split 43% to text and the
	 * rest to buttons, e.g. 1000 px gives 430 and 570. Otherwise the popup width minus side
	 * paddings and two gaps is shared by three slots, e.g. 700 - 20 - 20 - 2 * 10 = 640, so 213
	 * each, and the last slot gets no right margin.
	 */
	private void layoutImageButtons(boolean isPortrait) {
		if ( isPortrait ) {
			int totalHeight = ScreenLayout.getBodySize().getHeight();
			totalHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_layout_paddingTop);
			totalHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_layout_paddingBottom);
			totalHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_btn_marginTop);
			totalHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_btn_height);
			totalHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_divider_marginTop);
			totalHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_divider_height);
			totalHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_bottom_layout_marginTop);
			totalHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_image_count_text_marginTop);
			totalHeight -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_image_count_text_reservedHeight);
			int textHeight = Math.round(totalHeight * 0.43f);
			int buttonHeight = totalHeight - textHeight;
			contentEdit.getLayoutParams().height = textHeight;
			int margin = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_add_image_marginRight);
			for (int i = 0; i < imageButtons.length; i++) {
				imageButtons[i].setLimit(-1, buttonHeight, margin);
			}
			addImageButton.setLimit(-1, buttonHeight, margin);
		} else {
			int width = ScreenLayout.getPopupSize().getWidth();
			int margin = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_add_image_marginRight);
			width -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_bottom_layout_paddingLeft);
			width -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_bottom_layout_paddingRight);
			width -= margin * (MAX_IMAGE_COUNT - 1);
			width /= MAX_IMAGE_COUNT;
			for (int i = 0; i < imageButtons.length; i++) {
				if (i == imageButtons.length - 1) {
					imageButtons[i].setLimit(width, -1, 0);
				} else {
					imageButtons[i].setLimit(width, -1, margin);
				}
			}

		}
	}

	/**
	 * In portrait, the space below the titles inside the centred popup goes half to text, and the
	 * rest less 4 to buttons, e.g. 601 gives 300 and 297. The old height and margins are kept in
	 * view tags first. The other branch restores a value only if its tag holds an Integer, so a
	 * restore before any portrait pass keeps the current sizes.
	 */
	void adjustLayout(boolean isPortrait, int titleHeight) {
		if ( isPortrait ) {
			int totalHeight = ScreenLayout.getScreenSize().getHeight() - (ScreenLayout.getScreenSize().getHeight()
					- ScreenLayout.getPopupSize().getHeight()) / 2 - ScreenLayout.getTitleSize().getHeight()
					- titleHeight - ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_layout_paddingTop);

			int textHeight = totalHeight / 2;
			int buttonHeight = totalHeight - textHeight - 4;
			// remember the original sizes so they can be restored later
			contentEdit.setTag(contentEdit.getLayoutParams().height);
			contentEdit.getLayoutParams().height = textHeight;
			for ( int i = 0; i < imageButtons.length; i++ ) {
				imageButtons[i].resize(buttonHeight, buttonHeight);
			}
			addImageButton.resize(buttonHeight, buttonHeight);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
			buttonLayout.setTag(params.topMargin);
			params.topMargin = 2;
			params.addRule(RelativeLayout.BELOW, contentEdit.getId());

			params = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
			sendButton.setTag(params.topMargin);
			params.topMargin = buttonHeight - sendButton.getHeight();
		} else {
			Object tag = contentEdit.getTag();
			if ( tag instanceof Integer)
				contentEdit.getLayoutParams().height = (Integer)tag;
			for ( int i = 0; i < imageButtons.length; i++ ) {
				imageButtons[i].restore();
			}
			addImageButton.restore();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
			tag = buttonLayout.getTag();
			if ( tag instanceof Integer)
				params.topMargin = (Integer) tag;
			params.addRule(RelativeLayout.BELOW, R.id.view1);

			params = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
			tag = sendButton.getTag();
			if ( tag instanceof Integer)
				params.topMargin = (Integer)tag;
		}
	}

	private String getViewContent() {
		// Trimmed, so spaces alone count as empty.
		return contentEdit.getText().toString().trim();
	}

	final void showLoading() {
		// shows the count of images that have been chosen already
		String showStr;
		// Below 0 gives an error text, 0 none chosen, and 3 all chosen. 1 or 2 is partial, e.g. 1
		// gives 1 chosen and 2 left, and above 3 gives the exceeding text.
		if( imageCount < 0){
			showStr = getErrorText(R.string.etext_send_post_or_reply_image_select_count_error);
		}else if (imageCount == 0) { // 未选择
			showStr = String.format(
					getErrorText(R.string.etext_send_post_or_reply_image_select_none),
					MAX_IMAGE_COUNT);
		} else if(imageCount == MAX_IMAGE_COUNT){ // 选择完毕
			showStr = String.format(getErrorText(R.string.etext_send_post_or_reply_image_select_all),
					MAX_IMAGE_COUNT);
		} else if(imageCount > 0 && imageCount < MAX_IMAGE_COUNT) { // 选择了
			showStr = String.format(
					getErrorText(R.string.etext_send_post_or_reply_image_select_partial),
					imageCount,
					MAX_IMAGE_COUNT - imageCount);
		}else {
			showStr = getErrorText(R.string.etext_send_post_or_reply_image_select_exceeding);
		}

		imageCountView.setText(showStr);
	}

	@Override
	public void OnMessageReceived(int eventCode, Message2 message) {
		super.OnMessageReceived(eventCode, message);

		switch (eventCode) {
			// Game-thread reply answered: only the new id is needed.
			case 14:
				IdResponse gameResponse = (IdResponse) message;
				if ( gameResponse.result == 0 )
					onReplySent(gameResponse.id);
				break;
			case 502:
				FromGameIdResponse response = (FromGameIdResponse) message;
				if ( response.result == 0 ) {
					// Global reply: the source-game fields from the response, with this app's id
					// as fromGameId, are copied before onReplySent stores the reply.
					replyContent.extra = response.extra;
					replyContent.fromGameId = EPlayManager.getInstance().getAppId();
					replyContent.fromGameName = response.fromGameName;
					replyContent.fromGameIcon = response.fromGameIcon;
					replyContent.fromGameUrl = response.fromGameUrl;
					onReplySent(response.id);
				}
				break;
		}
	}

	/** The sent reply, with the id the server gave it, goes to the thread; the editor closes. */
	private void onReplySent(long id) {
		replyContent.onSent();
		replyContent.contentId = id;
		DraftStore.saveReply(replyContent);
		showToastRes(R.string.etoast_send_reply_success);
		reload();
	}

	/** The game's reply (14) from a game thread, else the global one (502). */
	IdContentPicRequest replyRequest(ArrayList pictures) {
		// PublishReplyRequest is returned as an IdContentPicRequest, so it is one of its subtypes;
		// pictures is null when no image is attached.
		return game ? new PublishReplyRequest(threadId, floorId, content, pictures)
				: new IdContentPicRequest(threadId, floorId, content, pictures);
	}

	@Override
	protected void onAttachedToWindow() {
		// Registers the tablet listener created in initViews; onDetachedFromWindow removes it.
		if (DeviceUtil.isTablet(getContext())) {
			EPlayManager.getInstance().addLayoutListener(settingsListener);
		}
		String titleText = ResourceUtil.getString(R.string.etext_title_send_reply);
		// The section the editor was opened from is marked: the game forum's (2x) or the global one's.
		presenter.onEvent(game ? GAME_TITLE_CODE : TITLE_CODE, titleText);
		super.onAttachedToWindow();

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.buttonSend) {
			// The rate check runs before any text check.
			if (!DraftStore.isSendAllowed()) {
				showToastRes(R.string.etoast_send_reply_send_too_fast);
				return;
			}
			content = getViewContent();

			// With images attached any text, even empty, is accepted. Without them the trimmed
			// text needs at least 4 characters, e.g. "hi " fails.
			if( imagePaths.size() == 0){
				if ( content == null || content.length() == 0) {
					showToastRes(R.string.etoast_send_reply_no_content);
					return;
				}
				if (content.length() < MIN_CONTENT_LENGTH) {
					showToastRes(R.string.etoast_send_post_or_reply_insufficient_content);
					return;
				}
			}
			hideKeyboard();
			showSending();

			// Without images the reply is built and sent now. With images the upload runs first
			// and UploadCallback builds and sends the reply. The uploader is created once and
			// reused on later sends.
			if ( imagePaths.size() == 0) {
				replyContent = new GlobalReplyContent(content, null, threadId);
				sendRequest(replyRequest(null));
			} else {
				if ( uploader == null )
					uploader = new ImageUploader(getContext(), new UploadCallback(this));
				uploader.upload(imagePaths);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (DeviceUtil.isTablet(getContext())) {
			EPlayManager.getInstance().removeLayoutListener(settingsListener);
		}
		// A pending upload is cancelled, and the text and images are saved as this thread's draft
		// only when DraftStore holds none.
		if ( uploader != null )
			uploader.cancel();
		if (!DraftStore.hasDraft()) {
			DraftStore.savePostDraft(new PostDraft(threadId, imagePaths, getViewContent()));
		}
		super.onDetachedFromWindow();
	}

}
