/*
 * Hides the keyboard whenever the checked sex button changes; it is installed only when sex
 * editing is allowed.
 */
package com.netease.eplay.ui;

import android.widget.RadioGroup;

class SexCheckListener implements RadioGroup.OnCheckedChangeListener {

  final UserInfoEditView owner;

  SexCheckListener(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    owner.hideKeyboard();
  }
}
