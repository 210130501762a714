/*
 * Forwards keyboard visibility and height reports from the manager's layout listener to
 * UserInfoEditView.onKeyboardChanged.
 */
package com.netease.eplay.ui;

import com.netease.eplay.callback.ConnectCallback;

class KeyboardScrollAdapter implements ConnectCallback {

  final UserInfoEditView owner;

  KeyboardScrollAdapter(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void onResult(boolean isShow, int keyboardHeight) {
    owner.onKeyboardChanged(isShow, keyboardHeight);
  }
}
