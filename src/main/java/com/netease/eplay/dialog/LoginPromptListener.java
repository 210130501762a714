package com.netease.eplay.dialog;

/**
 * Told when the user confirms a LoginPromptDialog.
 */
public interface LoginPromptListener {

    void onConfirm();
}
