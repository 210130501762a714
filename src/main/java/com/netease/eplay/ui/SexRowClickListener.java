/*
 * Tapping the sex row hides an open keyboard and otherwise does nothing; the sex itself is chosen
 * through the radio group.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EPlayManager;

class SexRowClickListener implements View.OnClickListener {

  final UserInfoEditView owner;

  SexRowClickListener(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void onClick(View v) {
    if (EPlayManager.getInstance().isKeyboardShown()) {
      owner.hideKeyboard();
    }
  }
}
