/*
 * Click handler that, once the profile's user has loaded, shows the report dialog for
 * holder.userId, passing the fixed arguments 2 and false.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.util.ReportDialogHelper;

class ShareClickListener implements View.OnClickListener {

    final UserProfileView holder;

    ShareClickListener(UserProfileView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.user != null) {
            ReportDialogHelper.showReportDialog(holder.getContext(),
                    2, holder.userId, false);
        }
    }
}
