package com.netease.eplay.api;

import android.content.DialogInterface;

import com.netease.eplay.open.EPlaySDKListener;

/**
 * Notifies the SDK listener when the dialog is shown.
 */
class ShowListener implements DialogInterface.OnShowListener {

    final EPlayApi handler;
    private EPlaySDKListener listener;

    ShowListener(EPlayApi handler, EPlaySDKListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Notify the developers when eplay dialog is shown.
     * @param dialog Eplay dialog.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // Exceptions are logged and dropped so a failing listener or response builder cannot break
        // showing the dialog.
        try {
            String response = handler.buildOpResponse(10);
            // With no listener the response is built but discarded.
            if (listener != null) {
                listener.onGetMessage(response);
            }
        } catch (Exception e) {
            EplayLog.ignoreException(e);
        }
    }
}
