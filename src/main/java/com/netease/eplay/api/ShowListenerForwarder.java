/*
 * Acts as the dialog's show listener, installed by DialogHandler. It relays each show event, in
 * registration order, to the listeners added through EPlayManager.addShowListener, and does
 * nothing once destroy has nulled the list.
 */
package com.netease.eplay.api;

import android.content.DialogInterface;

class ShowListenerForwarder implements DialogInterface.OnShowListener {
    ShowListenerForwarder(DialogHandler handler, EPlayManager manager) {
        this.handler = handler;
        this.manager = manager;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (manager.showListeners != null) {
            for (int i = 0; i < manager.showListeners.size(); i++) {
                DialogInterface.OnShowListener listener =
                        (DialogInterface.OnShowListener) manager.showListeners.get(i);
                listener.onShow(dialog);
            }
        }
    }

    final DialogHandler handler;
    final EPlayManager manager;
}
