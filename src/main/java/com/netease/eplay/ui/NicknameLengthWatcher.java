package com.netease.eplay.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.eplay.util.TextLengthUtil;

/**
 * Caps the nickname at 14 as measured by TextLengthUtil.byteLength. An edit that goes over is
 * removed in full, not trimmed to fit.
 */
class NicknameLengthWatcher implements TextWatcher {

  private static final int MAX_NICKNAME_LENGTH = 14;
  private int changeCount, changeStart;
  final UserInfoEditView owner;

  NicknameLengthWatcher(UserInfoEditView view) {
    owner = view;
  }

  @Override
  public void afterTextChanged(Editable s) {
    int length = TextLengthUtil.byteLength(s);
    if (length > MAX_NICKNAME_LENGTH) {
      s.delete(changeStart, changeStart + changeCount);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Remembers the start and inserted length of the edit for the delete in afterTextChanged.
    changeStart = start;
    changeCount = after;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
