package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

/**
 * A tap closes an open keyboard. Otherwise it opens the community rules (CommunityRulePanel),
 * and any exception is logged rather than thrown.
 */
class CommunityRuleRowClickListener implements View.OnClickListener {

  final UserInfoEditView owner;

  CommunityRuleRowClickListener(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void onClick(View v) {
    if (EPlayManager.getInstance().isKeyboardShown()) {
      owner.hideKeyboard();
    } else {
      try {
        ContentActions.openActionB();
      } catch (Exception e) {
        EplayLog.logError(e);
      }
    }
  }
}
