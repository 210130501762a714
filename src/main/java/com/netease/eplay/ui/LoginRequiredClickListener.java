/*
 * Add-friend click handler used for players from another game. When canOpenGame is set it shows a
 * ConfirmDialog whose confirm opens the game page through LoginDialogCallback. Otherwise it shows
 * a plain alert with the download-game message and an OK button whose null listener only closes
 * the alert.
 */
package com.netease.eplay.ui;

import android.app.AlertDialog;
import android.view.View;

import com.netease.eplay.dialog.ConfirmDialog;
import com.netease.eplay.R;

class LoginRequiredClickListener implements View.OnClickListener {

    final UserInfoView owner;

    LoginRequiredClickListener(UserInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOpenGame) {
            // show the first-login dialog, then open the game page
            ConfirmDialog dlg = new ConfirmDialog(
                    owner.getContext(),
                    R.style.dialog_first_login,
                    5);
            dlg.setListener(new LoginDialogCallback(this));
            dlg.show();
        } else {
            // if not supported game, notify user
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    owner.getContext())
                    .setMessage(owner
                            .getErrorText(R.string.etext_user_info_download_game));
            builder.setPositiveButton(owner
                    .getErrorText(R.string.etext_ok), null);
            builder.create().show();
        }
    }

}
