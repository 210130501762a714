/*
 * AlertDialog whose message the constructor picks from type. Both buttons are routed to the
 * dialog's own onClick, which passes only the positive button on to the listener, if one is set.
 */
package com.netease.eplay.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.netease.eplay.R;

/**
 * Confirm dialog. type 2 report, 3 delete post, 4 delete reply, 5 log in for a game page. The
 * listener is told only when the user confirms.
 */
public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public ConfirmDialog(Context context, int styleId, int type) {
        super(context, styleId);
        int message;
        switch (type) {
            case 2:
                message = R.string.etext_confirm_report;
                break;
            case 3:
                message = R.string.etext_confirm_delete_post;
                break;
            case 4:
                message = R.string.etext_confirm_delete_reply;
                break;
            // Any type other than 2, 3 or 4, including 5, shows the game login message.
            default:
                message = R.string.etext_confirm_login_game;
                break;
        }
        setMessage(context.getString(message));
        // Standard AlertDialog buttons also close the dialog after calling this handler, so both
        // buttons dismiss it.
        setButton(BUTTON_POSITIVE, context.getString(R.string.etext_ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.etext_cancel), this);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener may be set after construction or never; with null, confirming only closes
        // the dialog.
        if (which == BUTTON_POSITIVE && listener != null) {
            listener.onConfirm();
        }
    }

    ConfirmListener listener;
}
