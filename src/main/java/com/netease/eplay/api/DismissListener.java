/*
 * Reports dialog dismissal to the SDK listener by building the operation response for code 11 and
 * passing it on. Any exception from building or delivering is passed to EplayLog.ignoreException
 * instead of being thrown.
 */
package com.netease.eplay.api;

import android.content.DialogInterface;

import com.netease.eplay.open.EPlaySDKListener;

/**
 * Notifies the SDK listener when the dialog is dismissed.
 */
class DismissListener implements DialogInterface.OnDismissListener {

    final EPlayApi handler;
    private EPlaySDKListener listener;

    DismissListener(EPlayApi handler, EPlaySDKListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // The response is built even when listener is null; only its delivery is skipped.
            String response = handler.buildOpResponse(11);
            if (listener != null) {
                listener.onGetMessage(response);
            }
        } catch (Exception e) {
            EplayLog.ignoreException(e);
        }
    }
}
