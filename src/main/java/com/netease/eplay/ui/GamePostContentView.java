/*
 * Shows one post and its replies in a paged list. The constructor derives the post id from the
 * content id it was opened with, builds the list and requests the first page. Server replies come
 * back through OnMessageReceived, which merges each page into replies and handles delete results.
 * The helper listeners call back into the shared fields postId, pageIndex, post, replies and
 * actionMenu. When the view is attached, a saved reply draft is merged into the list and the
 * counts.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.Content;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.messages.DeleteReplyMessage;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.PostContentMessage;
import com.netease.eplay.network.PostPageRequest;
import com.netease.eplay.popup.OperationsPopup;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.data.DraftStore;
import com.netease.eplay.R;
import com.netease.eplay.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashSet;

public class GamePostContentView extends StatefulFrameLayout {
		
	/**
	 * Event id passed to presenter.onEvent together with the title each time the view is attached.
	 */
	public static final int TITLE_TYPE = 21;
	/**
	 * A page shorter than this ends paging; the value is also used to turn a reply's floor into a
	 * page index.
	 */
	private static final int PAGE_SIZE = 10;
	
	/**
	 * The content the view was opened for; it equals postId when the view was opened on the post
	 * itself.
	 */
	private long replyId;
	
	long postId;
	/**
	 * The next page to request; it advances only when a full page arrives.
	 */
	int pageIndex;
	
	PostContent post;
	ArrayList replies;
	/**
	 * Every reply id seen so far, including deleted ones, so that repeated or overlapping pages
	 * add no duplicates.
	 */
	private HashSet replyIds;
	
	OperationsPopup actionMenu;
	PostReplyAdapter adapter;
	RefreshListView listView;
	
	public GamePostContentView(Context context, StatusCallback presenter,
			long replyId) {
		super(context);
		
		this.presenter = presenter;
		this.replyId = replyId;
		this.postId = Content.getPostId(replyId);
		
		this.pageIndex = 0;
		this.replies = new ArrayList();
		this.replyIds = new HashSet();
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.eplay_l_post_content, this);
		listView = (RefreshListView)view.findViewById(R.id.listView1);
		
		actionMenu = new OperationsPopup(context);
		
		listView.setOnItemClickListener(new GameReplyItemClickListener(this));
		listView.setLoadingListener(new PostLoadingListener(this));
		
		adapter = new PostReplyAdapter(this);
		listView.setAdapter(adapter);
		
		showLoadingDelayed();
		sendRequest(new PostPageRequest(postId, pageIndex));
	}
	
	/**
	 * Does nothing until the post has loaded; a locked post or a forbidden account shows a toast
	 * instead of opening the reply action, and any exception is only logged.
	 */
	void sendReply(long id, int readType) {
		try {
			if (post != null) {
				if (post.isLocked())
					showToastRes(R.string.etoast_post_locked);
				else if (AccountStore.isPostForbidden()) {
					showToastRes(R.string.etoast_send_post_or_reply_forbid);
				} else
					ContentActions.reply(id, readType, true);
			}
		} catch (Exception e) {
			EplayLog.logError(e);
		}
	}
	
	@Override
	public void OnMessageReceived(final int type, Message2 message) {
		super.OnMessageReceived(type, message);
		
		switch (type) {
		case 15:
			// Done before any early break, so the footer never stays in its loading state.
			listView.onFootLoadingComplete();
			
			final PostContentMessage msg = (PostContentMessage)message;
			// A page without a post keeps the one already held, so later pages need not carry it
			// again.
			if (msg.post != null) {
				this.post = msg.post;
			}
			
			if (post == null || post.isDeleted()) {
				showToastRes(R.string.etoast_post_not_exist);
				reload(200);
				break;
			}
			
			if (msg.replies != null) {
				for (ReplyContent reply : (ArrayList<ReplyContent>) msg.replies) {
					// The id is recorded even for a deleted reply, so that reply is never added
					// from a later page either.
					if (!reply.isDeleted() && !replyIds.contains(reply.contentId))
						replies.add(reply);
					
					replyIds.add(reply.contentId);
				}
			}
			
			// Keeps the count at least as large as what is shown; for example a count of 8 with 10
			// loaded replies becomes 10.
			if (post.replyCount < replies.size())
				post.replyCount = replies.size();
			
			// footer: 5 = nothing more, 3 = all loaded, 4 = more pages available
			if (msg.replies == null)
				listView.setFooterViewType(5);
			else if (msg.replies.size() < PAGE_SIZE)
				listView.setFooterViewType(3);
			else {
				// Only a full page moves on: 10 replies on page 0 make the next request page 1,
				// while 7 replies end paging at footer type 3.
				pageIndex++;
				listView.setFooterViewType(4);
			}
			
			adapter.notifyDataSetChanged();
			break;
			
		case 43:
			DeleteReplyMessage msg2 = (DeleteReplyMessage)message;
			
			// Only result 0 is handled; other results leave the list unchanged.
			if (msg2.result == 0) {
				showToastRes(R.string.etext_delete_success);
				long replyId = msg2.deletedId;
				
				// Deleting the post itself marks it with status 1 and reloads instead of editing
				// the reply list.
				if (replyId == postId) {
					post.status = 1;
					reload(200);
					break;
				}
				
				// Removes the first loaded reply with that id and decrements the count; a reply
				// that was never loaded changes nothing.
				for (int i = 0; i < replies.size(); i++) {
					ReplyContent reply = (ReplyContent)replies.get(i);
					if (reply.contentId == replyId) {
						replies.remove(i);
						
						post.replyCount--;
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
			
			break;
		}
	}
	
	@Override
	protected void onRecvFailedCode(int type, int msgId) {
		// Only failures of the page request (type 15) are handled. Code 27 reloads, a failure
		// before any post arrived shows a retry screen, and a failure on a later page just sets
		// footer type 5, keeping what is shown.
		if (type == 15) {
			if (msgId == 27) {
				reload();
			} else if (post == null) {
				showLoadFailedRetry(new ReloadClickListener(this));
			} else {
				listView.setFooterViewType(5);
			}
		}
	}
	
	/**
	 * Returns the post when the view was opened on it; otherwise it searches the loaded replies
	 * and returns null while the reply has not been loaded.
	 */
	public Content getInitContent() {
		if (replyId == postId)
			return post;
		
		ReplyContent reply;
		
		
		for (int i = 0; i < replies.size(); i++) {
			reply = (ReplyContent)replies.get(i);
			if (reply.contentId == replyId)
				return reply;
		}
		
		return null;
	}
	
	/**
	 * Opens a reply to the post itself, using the post's floor count; this does nothing before the
	 * post has loaded.
	 */
	public void showLoading() {
		if (this.post != null)
			sendReply(post.contentId, post.floorCount);
	}

	@Override
	protected void onAttachedToWindow() {
		String title = getErrorText(R.string.etext_title_post_content);
		presenter.onEvent(TITLE_TYPE, title);

		if (DraftStore.hasDraft()) {
			ReplyContent draftReply = DraftStore.getReplyDraft();
			// Before the post has loaded, the first page brings the sent reply and the counts.
			if (draftReply != null && post != null) {
				// With nothing loaded, the draft becomes the only entry and paging restarts at
				// page 0.
				if (replies.isEmpty()) {
					replies.add(draftReply);
					replyIds.add(draftReply.contentId);

					pageIndex = 0;
				} else {
					// The draft is appended only if the id one below its own has already been
					// seen; otherwise it is left for paging to fetch.
					long lastId = draftReply.contentId - 1;
					if (replyIds.contains(lastId)) {
						replies.add(draftReply);
						replyIds.add(draftReply.contentId);

						// Points paging at the draft's page; for example floor 23 gives page 23 /
						// 10 = 2.
						pageIndex = draftReply.getFloor() / PAGE_SIZE;
					}
				}

				// The counts change even when the draft was not added to the list.
				post.replyCount++;
				post.lastReplyTime = draftReply.createTime;

				// For a reply to a reply, the parent's reply count goes up, but only when that
				// parent is loaded.
				if (draftReply.parentId != post.contentId) {
					for (int i = 0; i < replies.size(); i++) {
						ReplyContent reply = (ReplyContent) replies.get(i);
						if (reply.contentId == draftReply.parentId) {
							reply.replyCount++;
							break;
						}
					}
				}
			}

			// The refresh is queued whenever a draft exists, even if nothing was merged.
			post(new GameNotifyDataRunnable(this));
		}

		listView.setSelection();

		super.onAttachedToWindow();
	}
}
