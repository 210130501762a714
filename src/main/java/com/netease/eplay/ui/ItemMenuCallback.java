/*
 * Runs the menu action chosen for one row. isPost selects whether the post or the captured reply
 * is the target, and the allowed flag computed when the row was tapped gates deletion.
 */
package com.netease.eplay.ui;

import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.network.ContentActionRequest;
import com.netease.eplay.popup.OperationsCallback;
import com.netease.eplay.util.ClipboardHelper;
import com.netease.eplay.util.ReportDialogHelper;

class ItemMenuCallback implements OperationsCallback {
	final GameReplyItemClickListener parent;
	final boolean isPost;
	final ReplyContent reply;
	final boolean allowed;
	
	ItemMenuCallback(GameReplyItemClickListener parent, boolean isPost, ReplyContent reply, boolean allowed) {
		this.parent = parent;
		this.isPost = isPost;
		this.reply = reply;
		this.allowed = allowed;
	}
	
	@Override
	public void onReplyClicked() {
		if (isPost) {
			// Both branches pass the post's floor count; only the target id differs.
			parent.postView.sendReply(parent.postView.post.contentId, parent.postView.post.floorCount);
		} else {
			parent.postView.sendReply(reply.contentId, parent.postView.post.floorCount);
		}
	}
	
	@Override
	public void onCopyClicked() {
		if (isPost)
			ClipboardHelper.copyText(parent.postView.getContext(), parent.postView.post.text);
		else
			ClipboardHelper.copyText(parent.postView.getContext(), reply.text);
	}
	
	@Override
	public void onReportClicked() {
		// report type: 0 = post, 1 = reply
		if (isPost)
			ReportDialogHelper.showReportDialog(parent.postView.getContext(), 0, parent.postView.post.contentId, false);
		else
			ReportDialogHelper.showReportDialog(parent.postView.getContext(), 1, reply.contentId, false);
	}
	
	@Override
	public void onDeleteConfirmed() {
		// Uses the flag captured when the menu opened, so a delete is sent only if the item was
		// deletable at that time.
		if (allowed) {
			if (isPost)
				parent.postView.sendRequest(new ContentActionRequest(parent.postView.post.contentId));
			else
				parent.postView.sendRequest(new ContentActionRequest(reply.contentId));
		}
	}
}
