/*
 * Tapping the phone row hides an open keyboard; otherwise it focuses the phone field and shows the
 * keyboard for it.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.api.EPlayManager;

class PhoneRowClickListener implements View.OnClickListener {

  final UserInfoEditView owner;

  PhoneRowClickListener(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void onClick(View v) {
    if (EPlayManager.getInstance().isKeyboardShown()) {
      owner.hideKeyboard();
    } else {
      owner.phoneInput.requestFocus();
      owner.showKeyboard(owner.phoneInput);
    }
  }
}
