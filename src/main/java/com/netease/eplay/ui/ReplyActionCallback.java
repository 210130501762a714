/*
 * Carries out an action-menu choice for one row of PostContentView, acting on the post itself when
 * isPost is set and on the given reply otherwise. Reply, copy, report and delete all reach the
 * post view through the listener's owner field.
 */
package com.netease.eplay.ui;

import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.network.DeleteReplyRequest;
import com.netease.eplay.popup.OperationsCallback;
import com.netease.eplay.util.ClipboardHelper;
import com.netease.eplay.util.ReportDialogHelper;

class ReplyActionCallback implements OperationsCallback {

    final ReplyItemClickListener listener;
    final boolean isPost;
    final ReplyContent reply;
    final boolean canDelete;

    ReplyActionCallback(ReplyItemClickListener f, boolean ip, ReplyContent r, boolean cd) {
        listener = f;
        isPost = ip;
        reply = r;
        canDelete = cd;
    }

    @Override
    public void onReplyClicked() {
        // Replying to the post and replying to a reply both pass the post's floor count; only the
        // target id differs.
        if (isPost) {
            listener.owner.requestReplies(listener.owner.post.contentId, listener.owner.post.floorCount);
        } else {
            listener.owner.requestReplies(reply.contentId, listener.owner.post.floorCount);
        }
    }

    @Override
    public void onCopyClicked() {
        if (isPost) {
            ClipboardHelper.copyText(listener.owner.getContext(), listener.owner.post.text);
        } else {
            ClipboardHelper.copyText(listener.owner.getContext(), reply.text);
        }
    }

    @Override
    public void onReportClicked() {
        if (isPost) {
            // Report type 0 is used for the post and type 1 for a reply.
            ReportDialogHelper.showReportDialog(listener.owner.getContext(),
                    0, listener.owner.post.contentId, true);
        } else {
            ReportDialogHelper.showReportDialog(listener.owner.getContext(),
                    1, reply.contentId, true);
        }
    }

    @Override
    public void onDeleteConfirmed() {
        // Delete sends a DeleteReplyRequest for the post's or the reply's id, and only when the
        // row was marked deletable.
        if (canDelete) {
            if (isPost) {
                listener.owner.sendRequest(new DeleteReplyRequest(listener.owner.post.contentId));
            } else {
                listener.owner.sendRequest(new DeleteReplyRequest(reply.contentId));
            }
        }
    }

}
