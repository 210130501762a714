/*
 * Scrolls the owner's scroll view vertically by a fixed offset when run, after being posted from
 * onKeyboardChanged.
 */
package com.netease.eplay.ui;

class ScrollToFitRunnable implements Runnable {

  final UserInfoEditView owner;
  final int offset;

  ScrollToFitRunnable(UserInfoEditView view, int height) {
    owner = view;
    offset = height;
  }

  @Override
  public void run() {
    owner.scrollView.scrollBy(0, offset);
  }
}
