/*
 * Edits a new forum post: a text box limited to 500 characters, three image slots with an add
 * button, and a send button. initViews restores any draft from PendingPost, and
 * onDetachedFromWindow saves one unless a draft is already saved. Send checks the posting rate and
 * the text length, then needs a loaded category list before it shows the PostTypePopup. Replies 12
 * and 501 go through onPostSent, and 47 fills the categories. On tablets a KeyboardListener is
 * added on attach and removed on detach, and adjustLayoutForKeyboard resizes the layout while the
 * keyboard is shown.
 */
package com.netease.eplay.ui;

import static com.netease.eplay.R.string.*;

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

import com.netease.eplay.callback.ConnectCallback;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.PostDraft;
import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.dialog.PhotoPickerDialog;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.messages.FromGameThemeResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.ThemeIdResponse;
import com.netease.eplay.messages.ThemeTypeListResponse;
import com.netease.eplay.popup.PostTypePopup;
import com.netease.eplay.network.ThemeTypeListRequest;
import com.netease.eplay.data.PendingPost;
import com.netease.eplay.data.ReadTracker;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.ScreenLayout;
import com.netease.eplay.view.AddImageBtn;

import java.util.ArrayList;

public class NewPostReplyView extends StatefulFrameLayout implements
		View.OnClickListener {
	/**
	 * onAttachedToWindow picks one of these by the global flag.
	 */
	public final static int postTitleType = 22, globalPostTitleType = 52;

	/**
	 * Checked only when no image is chosen.
	 */
	private static final int minTextLength = 4;
	/**
	 * Enforced by the input filter, and the starting value of remainingCount.
	 */
	private static final int maxTextLength = 500;

	/**
	 * Sets the size of imageButtons; NewPostImagePreviewDismissListener uses the literal 3 for the same
	 * bound.
	 */
	private static final int maxImageCount = 3;

	private LinearLayout buttonLayout;
	private EditText contentEditText;
	/**
	 * Created hidden (GONE) in initViews and filled through setmImage by the draft restore and the
	 * picker's dismiss listener.
	 */
	AddImageBtn imageButtons[];
	AddImageBtn addImageButton;

	TextView remainCountView;
	private TextView imageCountView;
	/**
	 * Set only on tablets; the add and remove calls are guarded by the same tablet check, so it is
	 * never passed while null.
	 */
	private ConnectCallback networkListener;
	/**
	 * Null until supplied or loaded by a type 47 reply. onClick treats null and empty separately,
	 * and both trigger a new request.
	 */
	private ArrayList categoryList;
	private Button sendButton;

	PhotoPickerDialog imagePreviewDialog;

	int remainingCount;//文本框内剩余可输入字数
	/**
	 * The number of filled slots, from 0 to 3; imageUris may hold more entries than this.
	 */
	int imageCount;
	String draftText;
	/**
	 * A raw list of Uri from the draft or the picker. Its size, not imageCount, decides whether
	 * text is required on send.
	 */
	ArrayList imageUris;

	/**
	 * Cancelled on detach if it has been set elsewhere.
	 */
	ImageUploader uploadTypes;

	/**
	 * The PostTypePopup listing categoryList, shown when send is pressed; PostTypeSelectListener
	 * handles the choice.
	 */
	private PostTypePopup imagePicker;

	/**
	 * onPostSent needs this non-null to complete a send; otherwise a success result shows the
	 * failure toast.
	 */
	PostContent postContent;

	/** Opened from the global forum: the post goes out as 501 and the global list shows after. */
	final boolean global;

	/**
	 * categoryList must be assigned before initViews, which decides from it whether to request the
	 * categories.
	 */
	public NewPostReplyView(Context context, StatusCallback callback,
			ArrayList categories, boolean global) {
		super(context);
		this.global = global;
		remainingCount = 0;
		presenter = callback;
		categoryList = categories;
		initViews(context);
	}
	
	//----------------------------------------------------初始化视图----------------------------------------------------
	@SuppressLint("InflateParams")
	private void initViews(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.eplay_l_new_post_reply, this);
		remainCountView = (TextView) root.findViewById(R.id.textRemainCount);
		imageCountView = (TextView) root.findViewById(R.id.imageCountTextView);
		contentEditText = (EditText) root.findViewById(R.id.textContent);
		sendButton = (Button) root.findViewById(R.id.buttonSend);
		// The three slots are added to the row before the add button, so the add button always
		// sits last.
		imageButtons = new AddImageBtn[maxImageCount];
		buttonLayout = (LinearLayout) root.findViewById(R.id.btnLayout);
		//动态添加图片和“增加图片“按钮
		for (int i = 0; i < maxImageCount; i++) {
			imageButtons[i] = new AddImageBtn(context, false);
			imageButtons[i].setVisibility(GONE);
			buttonLayout.addView(imageButtons[i]);
		}
		addImageButton = new AddImageBtn(context, true);
		buttonLayout.addView(addImageButton);

		//检测是否为平板设备
		resizeForImageSize(DeviceUtil.isTablet(context));
		
		if (DeviceUtil.isTablet(context)) {
			networkListener = new KeyboardListener(this);
		}
		for (int i = 0; i < imageButtons.length; i++) {
			//按image位置删除图片
			imageButtons[i].setOnDelBtnClickListener(new ImageDeleteClickListener(this,i));
		}
		
		addImageButton.setOnImageClickListener(new ImageAddClickListener(this));
		sendButton.setOnClickListener(this);
		contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxTextLength) });
		contentEditText.addTextChangedListener(new ContentTextWatcher(this));
		// The picker is limited to maxImageCount selections, and its dismiss listener copies the
		// result back into this view.
		imagePreviewDialog = new PhotoPickerDialog(getContext(),
				R.style.dialog_image_preview, maxImageCount);
		imagePreviewDialog.setOnDismissListener(new NewPostImagePreviewDismissListener(this));
		//若为平板设备，设置为5列
		if (DeviceUtil.isTablet(getContext())) {
			imagePreviewDialog.setColumns(5);
		}

		imagePicker = new PostTypePopup(context);
		imagePicker.setOnTypeSelectedListener(new PostTypeSelectListener(this));

		// A null list is fetched; the type 47 reply later passes it to the popup.
		if (categoryList == null) {
			sendRequest(new ThemeTypeListRequest());
		} else {
			imagePicker.setPostTypes(categoryList);
		}

		remainingCount = maxTextLength;
		remainCountView.setText(String.valueOf(remainingCount));
		//草稿
		PostDraft draft = PendingPost.getDraft();
		// For example, a draft with four URIs gives imageCount 3: all slots are filled and the add
		// button is hidden. The text is restored with the cursor at its end.
		if (draft != null) {
			draftText = draft.text;
			if (draftText != null && draftText.length() != 0) {
				contentEditText.setText(draftText);
				contentEditText.setSelection(draftText.length());
			}
			imageUris = draft.imageUris;

			imageCount = imageUris.size() > maxImageCount ? maxImageCount
					: imageUris.size();
			for (int i = 0; i < imageCount; i++) {
				imageButtons[i].setmImage(((Uri) imageUris.get(i)).toString());
			}
			if (imageCount == maxImageCount) {
				addImageButton.setVisibility(GONE);
			}
		} else {
			draftText = null;
			imageUris = new ArrayList();
			imageCount = 0;
		}
		// Updates the image count message to match imageCount.
		showLoading();
		sendButton.setText(etext_send_post_send);
	}

	/**
	 * On tablets, the body height minus the listed paddings and margins is split 43/57. For
	 * example, 1000 px gives the text box 430 and each image button a height limit of 570. On
	 * phones, the popup width minus paddings and two right margins is divided by three, with no
	 * right margin on the last slot. For example, 900 px with a margin of 30 gives (900 - 60) / 3
	 * = 280 px. Only the three slots are limited in the phone branch.
	 */
	private void resizeForImageSize(boolean isTablet) {
		if (isTablet) {
			int height = ScreenLayout.getBodySize().getHeight()
					- ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_layout_paddingTop)
					- ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_layout_paddingBottom)
					- ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_btn_marginTop)
					- ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_btn_height)
					- ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_divider_marginTop)
					- ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_divider_height)
					- ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_bottom_layout_marginTop)
					- ResourceUtil .getDimensionPixelSize(R.dimen.edimen_new_post_reply_image_count_text_marginTop)
					- ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_image_count_text_reservedHeight);
						
			int topHeight = Math.round(height * 0.43f);
			int bottomHeight = height - topHeight;
			contentEditText.getLayoutParams().height = topHeight;
			int marginRight = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_add_image_marginRight);
			for (int i = 0; i < maxImageCount; i++) {
				imageButtons[i].setLimit(-1, bottomHeight, marginRight);
			}
			addImageButton.setLimit(-1, bottomHeight, marginRight);
		} else {
			int width = ScreenLayout.getPopupSize().getWidth();
			width -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_bottom_layout_paddingLeft);
			width -= ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_bottom_layout_paddingRight);
			int marginRight = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_add_image_marginRight);
			width = (width - marginRight * 2) / maxImageCount;
			for (int i = 0; i < maxImageCount; i++) {
				if (i == maxImageCount - 1) {
					imageButtons[i].setLimit(width, -1, 0);
				} else {
					imageButtons[i].setLimit(width, -1, marginRight);
				}
			}
		}
	}

	//---------------------当软键盘显示或隐藏时，处理edittext、button--------------------
	void adjustLayoutForKeyboard(boolean isShown, int height) {
		// The popup is taken as vertically centred, so its top is half the free screen height plus
		// the title. For example, screen 1600, popup 1200, title 100, keyboard 600 and padding 20
		// give top 300 and available 680. The text box then gets 340 and the image buttons 336.
		if (isShown) {
			int screenHeight = ScreenLayout.getScreenSize().getHeight();
			//发布帖子窗口占据了多少可见区域
			int viewHeight2 = ScreenLayout.getPopupSize().getHeight();
			int sectionHeight = (screenHeight - viewHeight2) / 2;
			int titleHeight = ScreenLayout.getTitleSize().getHeight();
			int viewTop2 = sectionHeight + titleHeight;
			int availableHeight = screenHeight - viewTop2 - height
					- ResourceUtil.getDimensionPixelSize(R.dimen.edimen_new_post_reply_layout_paddingTop);
			int editHeight = availableHeight / 2;
			int imageHeight = availableHeight - editHeight - 4;
			// The old heights and margins are kept in view tags so the hidden branch can put them
			// back; each restore happens only if the tag holds an Integer.
			contentEditText.setTag(contentEditText.getLayoutParams().height);
			contentEditText.getLayoutParams().height = editHeight;
			for (int i = 0; i < maxImageCount; i++) {
				imageButtons[i].resize(imageHeight, imageHeight);
			}
			addImageButton.resize(imageHeight, imageHeight);
			RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
			buttonLayout.setTag(buttonLayoutParams.topMargin);
			buttonLayoutParams.topMargin = 2;
			buttonLayoutParams.addRule(RelativeLayout.BELOW, contentEditText.getId());
			RelativeLayout.LayoutParams sendButtonParams = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
			sendButton.setTag(sendButtonParams.topMargin);
			// The send button's top margin becomes the image height minus its own height.
			sendButtonParams.topMargin = imageHeight - sendButton.getHeight();
		} else {
			Object tag = contentEditText.getTag();
			if (tag instanceof Integer) {
				contentEditText.getLayoutParams().height = (Integer) tag;
			}
			// Image buttons undo resize() through restore(), not through tags.
			for (int i = 0; i < maxImageCount; i++) {
				imageButtons[i].restore();
			}
			addImageButton.restore();

			RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonLayout
					.getLayoutParams();
			tag = buttonLayout.getTag();
			if (tag instanceof Integer) {
				buttonLayoutParams.topMargin = (Integer) tag;
			}
			// Puts the row back below R.id.view1 instead of below the text box.
			buttonLayoutParams.addRule(RelativeLayout.BELOW, R.id.view1);

			RelativeLayout.LayoutParams sendButtonParams = (RelativeLayout.LayoutParams) sendButton
					.getLayoutParams();
			tag = sendButton.getTag();
			if (tag instanceof Integer) {
				sendButtonParams.topMargin = (Integer) tag;
			}
		}

	}

	/**
	 * Returns the trimmed text; onClick validates it and the draft saves it.
	 */
	final String getViewContent() {
		return contentEditText.getText().toString().trim();
	}

	/**
	 * Despite its name, this only sets the image count message. A negative count shows the error
	 * text, 0 the none text with the maximum, and 3 the all text. A count of 1 or 2 shows the
	 * partial text; for example, 1 gives (1, 2). Anything above 3 shows the exceeding text.
	 */
	final void showLoading() {
		String text;
		if(imageCount<0)
			text = getErrorText(etext_send_post_or_reply_image_select_count_error);
		else if (imageCount == 0)
			text = String.format(
					getErrorText(etext_send_post_or_reply_image_select_none),
					maxImageCount);
		else if (imageCount == maxImageCount)
			text = String.format(
					getErrorText(etext_send_post_or_reply_image_select_all),
					maxImageCount);
		else if (imageCount > 0 && imageCount < maxImageCount) {
			int remainCount = maxImageCount - imageCount;
			text = String
					.format(getErrorText(etext_send_post_or_reply_image_select_partial),
							imageCount, remainCount);
		} else
			text = getErrorText(etext_send_post_or_reply_image_select_exceeding);
		imageCountView.setText(text);
	}



	//-----------------------------------------------------------上传帖子----------------------------------------------------------
	@Override
	public void OnMessageReceived(int type,Message2 message) {
		// The superclass handles the message first, then the send replies and the category list
		// are handled here.
		super.OnMessageReceived(type,message);
		switch (type) {
		// Type 12 answers a send, 501 a send from the global forum.
		case 12:
			ThemeIdResponse response = (ThemeIdResponse) message;
			onPostSent(response.result, response.themeId);
			break;
		case 501:
			FromGameThemeResponse globalResponse = (FromGameThemeResponse) message;
			onPostSent(globalResponse.result, globalResponse.themeId);
			break;
		case 47:
			ArrayList result = ((ThemeTypeListResponse) message).themeTypes;
			// A null list keeps the current categories.
			if (result != null) {
				categoryList = result;
				imagePicker.setPostTypes(categoryList);
			}
			break;
		default:
			break;
		}

	}

	/** Only result 0 is handled, and other results show nothing. */
	private void onPostSent(int result, long themeId) {
		// On success, postContent gets the themeId as contentId and its localId as serverId. Read
		// tracking is cleared and the post is marked sent before the page changes.
		if (result == 0) {
			if (postContent != null) {
				postContent.clear();
				postContent.serverId = postContent.localId;
				postContent.contentId = themeId;

				ReadTracker.clear();
				PendingPost.markPostSent(postContent);
				showToastRes(etoast_send_post_success);
				// The list is reloaded if it is the current page; otherwise the forum the editor
				// was opened from is shown.
				if (ContentActions.getCurrentPage() instanceof GamePostListView) {
					reload();
				} else {
					EPlayManager.getInstance().showPage(global ? PageManager.PAGE_GLOBAL_POST_LIST : PageManager.PAGE_POST_LIST);
				}
			} else {
				showToastRes(etoast_send_post_failed);
			}
		}
	}

	//----------------------------------------------------三个主要的帖子事件----------------------------------------------------
	@Override
	protected void onAttachedToWindow() {
		// Uses the same tablet check as onDetachedFromWindow, so registration and removal stay
		// paired.
		if (DeviceUtil.isTablet(getContext())) {
			EPlayManager.getInstance().addLayoutListener(networkListener);
		}
		String title = getErrorText(etext_title_send_post);
		// The section the editor was opened from is marked: the game forum's (2x) or the global one's.
		presenter.onEvent(global ? globalPostTitleType : postTitleType, title);
		super.onAttachedToWindow();
	}

	@SuppressLint({ "NewApi", "InlinedApi", "RtlHardcoded" })
	@Override
	public void onClick(View v) {
		// Only the send button is handled, although the view is the click listener for it alone.
		if (v.getId() == R.id.buttonSend) {
			if (!PendingPost.canPostNow()) {
				showToastRes(etoast_send_post_send_too_fast);
			} else {
				String content = getViewContent();
				// Text rules apply only without images. For example, "abc" alone is rejected as
				// too short, while empty text with one image passes.
				if (imageUris.size() == 0) {
					if (content.length() == 0) {
						showToastRes(etoast_send_post_no_content);
						return;
					} else if (content.length() < minTextLength) {
						showToastRes(etoast_send_post_or_reply_insufficient_content);
						return;
					}
				}
				// The keyboard is hidden before the popup is shown or a category toast appears.
				hideKeyboard();
				// A missing or empty category list cannot be shown in the popup, so a reload is
				// requested and the user must press send again.
				if (categoryList == null) {
					showToastRes(etoast_send_post_null_type);
					sendRequest(new ThemeTypeListRequest());
				} else if (categoryList.isEmpty()) {
					showToastRes(etoast_send_post_empty_type);
					sendRequest(new ThemeTypeListRequest());
				} else {//在按下发送时显示pop
					imagePicker.showWithDelay(sendButton);
				}
			}
		}
	}


	@Override
	protected void onDetachedFromWindow() {
		if (DeviceUtil.isTablet(getContext())) {
			EPlayManager.getInstance().removeLayoutListener(networkListener);
		}
		// Cancels any upload still running for this editor.
		if (uploadTypes != null) {
			uploadTypes.cancel();
		}
		// The draft keeps the full imageUris list and the trimmed text, and is written only if
		// PendingPost has no saved draft yet.
		if (!PendingPost.hasSavedDraft()) {
			PendingPost.saveDraft(new PostDraft(imageUris, getViewContent()));
		}
		super.onDetachedFromWindow();
	}
}
