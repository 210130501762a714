/*
 * Shows a confirmation dialog whose confirm action sends a report for the given type and id
 * through ReportConfirmListener.
 */
package com.netease.eplay.util;

import android.content.Context;

import com.netease.eplay.R;
import com.netease.eplay.dialog.ConfirmDialog;

public class ReportDialogHelper {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    /**
     * Nothing is sent here; each call builds and shows a new dialog, and sending happens in the
     * listener's onConfirm.
     */
    public static void showReportDialog(final Context context, final int type, final long reportId, final boolean flag) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.dialog_first_login, 2);
        dialog.setListener(new ReportConfirmListener(flag, type, reportId, context));
        dialog.show();
    }
}
