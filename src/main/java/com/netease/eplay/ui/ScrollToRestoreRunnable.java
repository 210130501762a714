/*
 * Scrolls the owner's scroll view vertically by a fixed offset when run. onKeyboardChanged posts
 * it with the photo row height.
 */
package com.netease.eplay.ui;

class ScrollToRestoreRunnable implements Runnable {

  final UserInfoEditView owner;
  final int offset;

  ScrollToRestoreRunnable(UserInfoEditView view, int height) {
    owner = view;
    offset = height;
  }

  @Override
  public void run() {
    owner.scrollView.scrollBy(0, offset);
  }
}
