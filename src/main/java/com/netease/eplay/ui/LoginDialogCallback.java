/*
 * Confirm handler for the dialog LoginRequiredClickListener shows; confirming calls
 * UserInfoView.showLoading, which opens the game page.
 */
package com.netease.eplay.ui;

import com.netease.eplay.dialog.ConfirmListener;

class LoginDialogCallback implements ConfirmListener {
    
    final LoginRequiredClickListener owner;
    
    LoginDialogCallback(LoginRequiredClickListener listenr) {
        owner = listenr;
    }

    @Override
    public void onConfirm() {
        owner.owner.showLoading();
    }
    
}
