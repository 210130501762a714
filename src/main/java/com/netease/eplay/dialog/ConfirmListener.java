package com.netease.eplay.dialog;

/**
 * Told when the user confirms a ConfirmDialog.
 */
public interface ConfirmListener {

    void onConfirm();
}
