package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

/**
 * A tap closes an open keyboard. Otherwise it opens the user agreement (AgreementView),
 * and any exception is logged rather than thrown.
 */
class AgreementRowClickListener implements View.OnClickListener {

  final UserInfoEditView owner;

  AgreementRowClickListener(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void onClick(View v) {
    if (EPlayManager.getInstance().isKeyboardShown()) {
      owner.hideKeyboard();
    } else {
      try {
        ContentActions.openActionA();
      } catch (Exception e) {
        EplayLog.logError(e);
      }
    }
  }
}
