/*
 * Tapping the nickname row hides an open keyboard; otherwise it focuses the nickname field and
 * shows the keyboard for it.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EPlayManager;

class NicknameRowClickListener implements View.OnClickListener {
  final UserInfoEditView owner;

  NicknameRowClickListener(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void onClick(View v) {
    if (EPlayManager.getInstance().isKeyboardShown()) {
      owner.hideKeyboard();
    } else {
      owner.nicknameInput.requestFocus();
      owner.showKeyboard(owner.nicknameInput);
    }
  }
}
