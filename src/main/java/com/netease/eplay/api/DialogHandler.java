/*
 * Runs dialog work on the main looper of the manager's context. A show message builds the
 * manager's BbsDialog when needed, records the host activity's system UI visibility flags and
 * switches the dialog to the requested page. A stop message stops the PageManager. The manager is
 * held only weakly, so messages that arrive after it has been collected are dropped.
 * DismissListenerForwarder reads the recorded flags back when the dialog closes.
 */
package com.netease.eplay.api;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.netease.eplay.ui.BbsDialog;
import com.netease.eplay.ui.PageManager;
import com.netease.eplay.R;
import com.netease.eplay.util.ScreenLayout;
import com.netease.eplay.util.Size;

import java.lang.ref.WeakReference;

class DialogHandler extends Handler {
    public DialogHandler(EPlayManager manager) {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // posted the message, so the dialog and the activity's views are touched only there.
        super(manager.context.getMainLooper());
        managerRef = new WeakReference(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        EPlayManager manager = (EPlayManager) managerRef.get();
        if (manager != null) {
            if (msg.what == MSG_SHOW_DIALOG) {
                // The page number comes from the "PAGE" bundle key that EPlayManager.showPage
                // sets. If the key is absent, getInt yields 0.
                int page = msg.getData().getInt("PAGE");
                // The dialog is created once per init, centered and sized from
                // ScreenLayout.getPopupSize. Later show messages only switch its page; destroy
                // nulls it so the next init builds a new one.
                if (manager.dialog == null) {
                    manager.dialog = new BbsDialog(manager.getActivity(), R.style.dialog_bbs);
                    Window dialogWindow = manager.dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    Size popupSize = ScreenLayout.getPopupSize();
                    lp.x = 0;
                    lp.y = 0;
                    lp.width = popupSize.getWidth();
                    lp.height = popupSize.getHeight();
                    dialogWindow.setAttributes(lp);
                    manager.dialog.setOnShowListener(new ShowListenerForwarder(this, manager));
                    manager.dialog.setOnDismissListener(new DismissListenerForwarder(this, manager));
                }
                // getSystemUiVisibility exists only from API 11. Older devices record 0, which has
                // no hide-navigation bit, so the dismiss forwarder never restores anything for
                // them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The flags are read again on every show, just before the page appears, so a
                    // dismissal restores the state the activity had at the most recent show.
                    systemUiFlags = manager.getActivity().getWindow().getDecorView().getSystemUiVisibility();
                    EplayLog.info(Log.INFO, "UI options " + String.valueOf(systemUiFlags));
                } else {
                    systemUiFlags = 0;
                }
                manager.dialog.showPage(page);
            } else if (msg.what == MSG_STOP_DIALOG) {
                PageManager.getInstance().stop();
            }
            super.handleMessage(msg);
        }
    }

    static final int MSG_SHOW_DIALOG = 39170;
    static final int MSG_STOP_DIALOG = 39172;
    /**
     * Delay, in milliseconds, that EPlayManager.scheduleStop waits before posting the stop
     * message.
     */
    static final int DISMISS_DELAY_MS = 200;
    WeakReference managerRef;
    int systemUiFlags;
}
