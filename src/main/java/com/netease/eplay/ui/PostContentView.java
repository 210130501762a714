/*
 * Shows one global forum post and its replies in a list that loads more as it scrolls, fetching
 * replies page by page. The constructor inflates the layout and requests page 0. Code 504
 * responses merge new replies, update the footer and advance the page, while code 509 removes a
 * deleted reply or marks the post gone. Row taps open an action menu through
 * ReplyItemClickListener, whose callback calls back into requestReplies and sendRequest here. On
 * attach, a reply draft held in DraftStore is merged into the loaded list and counts.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.GlobalPostContent;
import com.netease.eplay.content.GlobalReplyContent;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.data.DraftStore;
import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.messages.GetPostIdResponse;
import com.netease.eplay.messages.GlobalThemeDetailResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.IdPageRequest;
import com.netease.eplay.popup.OperationsPopup;
import com.netease.eplay.R;
import com.netease.eplay.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashSet;

public class PostContentView extends StatefulFrameLayout {
	public static final int TITLE_CODE = 51;
	/**
	 * Page length; a response with fewer replies than this is taken as the last page.
	 */
	private static final int PAGE_SIZE = 10;

	RefreshListView listView;
	PostReplyAdapter adapter;
	OperationsPopup actionMenu;

	// Data fields
	long postId;
	int pageIndex;
	GlobalPostContent post;
	ArrayList replies;
	/**
	 * Ids of every reply seen, deleted ones included, so later pages and a merged draft never add
	 * the same reply twice.
	 */
	private HashSet replyIds;

	public PostContentView(Context context, StatusCallback presenter, long postId) {
		super(context);
		this.presenter = presenter;
		this.postId = postId;
		pageIndex = 0;
		replies = new ArrayList();
		replyIds = new HashSet();
		initViews(context);
	}

	/**
	 * Opens the reply editor for postId only once the post has loaded, and not when the post is
	 * locked or the account may not post. Any exception is logged rather than thrown.
	 */
	void requestReplies(long postId, int totalReplyCount) {
		try {
			if (post != null) {
				if (post.isLocked()) {
					showToastRes(R.string.etoast_post_locked);
				} else if (AccountStore.isPostForbidden()) {
					showToastRes(R.string.etoast_send_post_or_reply_forbid);
				} else {
					ContentActions.reply(postId, totalReplyCount, false);
				}
			}
		} catch (Exception e) {
			EplayLog.logError(e);
		}

	}

	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.eplay_l_post_content, this);
		listView = (RefreshListView) view.findViewById(R.id.listView1);
		actionMenu = new OperationsPopup(context);

		listView.setOnItemClickListener(new ReplyItemClickListener(this));

		listView.setLoadingListener(new RetryAction(this));
		adapter = new PostReplyAdapter(this);
		listView.setAdapter(adapter);

		showLoadingDelayed();
		sendRequest(new IdPageRequest(postId, pageIndex));
	}

	@Override
	public void OnMessageReceived(int eventCode, Message2 message) {
		super.OnMessageReceived(eventCode, message);

		switch (eventCode) {
			// Page response: a theme in it replaces the cached post, while a missing theme keeps
			// the one already loaded.
			case 504:
				listView.onFootLoadingComplete();
				GlobalThemeDetailResponse response = (GlobalThemeDetailResponse) message;
				if (response.theme != null) {
					post = response.theme;
				}
				// A post with no data or a nonzero status is treated as gone: a toast, then
				// reload(200), and the rest is skipped.
				if (post == null || post.status != 0) {
					showToastRes(R.string.etoast_post_not_exist);
					reload(200);
					return;
				}
				if (response.replies != null) {
					for (GlobalReplyContent reply : (ArrayList<GlobalReplyContent>) response.replies) {
						// Ids are recorded even for deleted replies, so a reply deleted on one
						// page is also skipped if it shows up again later.
						if (!reply.isDeleted() && !replyIds.contains(reply.contentId)) {
							replies.add(reply);
						}
						replyIds.add(reply.contentId);
					}
				}

				// The count shown never falls below what is listed, e.g. replyCount 8 with 10
				// listed becomes 10.
				if (post.replyCount < replies.size()) {
					post.replyCount = replies.size();
				}

				// No reply list gives footer type 5 and a short page type 3. Only a full page of
				// 10 moves pageIndex on (0 to 1) with type 4, so the next load asks for the
				// following page.
				if (response.replies == null) {
					listView.setFooterViewType(5);
				} else if (response.replies.size() < PAGE_SIZE) {
					listView.setFooterViewType(3);
				} else {
					pageIndex++;
					listView.setFooterViewType(4);
				}

				adapter.notifyDataSetChanged();
				break;

			// Delete result: the post's own id marks the post deleted and reloads. Any other id
			// removes the first matching reply and lowers the post's count. A nonzero result
			// changes nothing.
			case 509:
				GetPostIdResponse response2 = (GetPostIdResponse) message;
				if ( response2.result == 0) {
					showToastRes(R.string.etext_delete_success);
					long postId2 = response2.id;
					if ( postId2 == postId) {
						post.status = 1;
						reload(200);
					} else {
						for (int i = 0; i < replies.size(); i++) {
							if (((GlobalReplyContent) replies.get(i)).contentId == postId2) {
								replies.remove(i);
								post.replyCount--;
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}

				}
				break;
		}
	}

	@Override
	protected void onRecvFailedCode(int msgCode, int errorCode) {
		// Only failures of the page request are handled. Code 27 reloads; otherwise a failure
		// before the post is known shows a full retry screen, while a later one only sets footer
		// type 5.
		if (msgCode == 504) {
			if (errorCode == 27) {
				reload();
			} else {
				if ( post == null ) {
					showLoadFailedRetry(new ResendClickListener(this));
				} else {
					listView.setFooterViewType(5);
				}
			}
		}
	}

	public GlobalPostContent getPost() {
		return post;
	}

	public void refresh() {
		if (post != null) {
			// Replies to the post itself, passing its floor count.
			requestReplies(post.contentId, post.floorCount);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		String titleText = getErrorText(R.string.etext_title_global_post_content);
		presenter.onEvent(TITLE_CODE, titleText);

		if (DraftStore.hasDraft()) {
			GlobalReplyContent reply = (GlobalReplyContent) DraftStore.getReplyDraft();
			// Before the post has loaded, the first page brings the sent reply and the counts.
			if ( reply != null && post != null ) {
				// An empty list takes the draft as its only entry and paging restarts. Otherwise
				// the draft is added only when contentId - 1 is a known id, and pageIndex becomes
				// floor / 10, e.g. floor 23 gives page 2.
				if ( replies.isEmpty()) {
					replies.add(reply);
					replyIds.add(reply.contentId);
					pageIndex = 0;
				} else {
					long key = reply.contentId - 1;
					if (replyIds.contains(key)) {
						replies.add(reply);
						replyIds.add(reply.contentId);
						pageIndex = reply.getFloor()/ PAGE_SIZE;
					}
				}
				// Counts are raised even when the reply was not added to the list.
				post.replyCount++;
				post.lastReplyTime = reply.createTime;
				// A reply to another reply also raises that parent reply's count, if the parent is
				// listed.
				if (reply.parentId != post.contentId) {
					for (int i = 0; i < replies.size(); i++) {
						if (((GlobalReplyContent) replies.get(i)).contentId == reply.parentId) {
							((GlobalReplyContent) replies.get(i)).replyCount++;
							break;
						}
					}
				}

			}

			// Refreshes the adapter on a later pass of the UI message queue.
			post(new NotifyDataRunnable(this));
		}
		listView.setSelection();
		super.onAttachedToWindow();
	}


}
