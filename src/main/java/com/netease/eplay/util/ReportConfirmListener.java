/*
 * Runs when a report confirmation dialog is accepted: it sends one of two report requests
 * asynchronously and shows a success toast.
 */
package com.netease.eplay.util;

import android.content.Context;

import com.netease.eplay.R;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.dialog.ConfirmListener;
import com.netease.eplay.network.ReportRequest;
import com.netease.eplay.network.TypeIdRequest;
import com.netease.eplay.view.MessageToast;

final class ReportConfirmListener implements ConfirmListener {
    final boolean flag;
    final int type;
    final long reportId;
    final Context context;

    ReportConfirmListener(boolean flag, int type, long reportId, Context context) {
        this.flag = flag;
        this.type = type;
        this.reportId = reportId;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // A true flag sends a TypeIdRequest, otherwise a ReportRequest, both built from the same
        // type and reportId. No response callback is passed.
        if (flag) {
            MessageDispatcher.getInstance().sendAsync(
                    new TypeIdRequest(type, reportId), null);
        } else {
            MessageDispatcher.getInstance().sendAsync(new ReportRequest(type, reportId),
                    null);
        }
        // The toast shows right after sendAsync returns, without waiting for any server reply.
        MessageToast.makeText(context, ResourceUtil.getString(R.string.etoast_report_success), 0).show();
    }
}
