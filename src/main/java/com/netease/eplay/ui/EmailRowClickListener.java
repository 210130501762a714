/*
 * Tapping the email row hides an open keyboard; otherwise it focuses the email field and shows the
 * keyboard for it.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EPlayManager;

class EmailRowClickListener implements View.OnClickListener {

  final UserInfoEditView owner;

  EmailRowClickListener(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void onClick(View v) {
    if (EPlayManager.getInstance().isKeyboardShown()) {
      owner.hideKeyboard();
    } else {
      owner.emailInput.requestFocus();
      owner.showKeyboard(owner.emailInput);
    }
  }
}
