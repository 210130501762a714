/*
 * Acts as the dialog's dismiss listener, installed by DialogHandler. It marks the manager's dialog
 * as hidden, frees the image loader's memory cache and relays the dismissal, in registration
 * order, to each listener added through EPlayManager.addDismissListener. On API 14 and up it then
 * reapplies the system UI flags that DialogHandler captured at show time, but only if those flags
 * hid the navigation bar.
 */
package com.netease.eplay.api;

import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class DismissListenerForwarder implements DialogInterface.OnDismissListener {
    DismissListenerForwarder(DialogHandler handler, EPlayManager manager) {
        this.handler = handler;
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        manager.dialogShowing = false;
        // clearMemoryCache is called only once the loader has been configured, which
        // EPlayManager.init does.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
        // The list is null after EPlayManager.destroy, so a late dismissal skips the relay.
        if (manager.dismissListeners != null) {
            for (int i = 0; i < manager.dismissListeners.size(); i++) {
                DialogInterface.OnDismissListener listener =
                        (DialogInterface.OnDismissListener) manager.dismissListeners.get(i);
                listener.onDismiss(dialog);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Only flags with the hide-navigation bit are reapplied. Flags of 0, as recorded
            // before API 11, leave the decor view unchanged.
            boolean hideNavigation = (handler.systemUiFlags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
            if (hideNavigation) {
                manager.getActivity().getWindow().getDecorView().setSystemUiVisibility(handler.systemUiFlags);
                EplayLog.info(Log.INFO, "Set UI options " + String.valueOf(handler.systemUiFlags));
            }
        }
    }

    final DialogHandler handler;
    final EPlayManager manager;
}
