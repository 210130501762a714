/*
 * Global layout listener that init attaches to the activity's decor view. It judges whether the
 * soft keyboard is open by comparing the visible window height with the screen height. Only when
 * that judgement changes does it store the new state in keyboardShown and call each layout
 * callback with the state and the covered height.
 */
package com.netease.eplay.api;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.netease.eplay.callback.ConnectCallback;
import com.netease.eplay.util.ScreenLayout;
import com.netease.eplay.util.Size;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    KeyboardLayoutListener(EPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGlobalLayout() {
        if (manager.enabled) {
            Size screenSize = ScreenLayout.getScreenSize();
            if (screenSize != null) {
                int screenHeight = screenSize.getHeight();
                // The keyboard counts as open when more than a third of the screen is covered.
                // Example: on a 1920-pixel screen with an 1100-pixel visible frame, 820 is
                // covered, which exceeds 640, so the keyboard is shown. A 1800-pixel frame covers
                // 120, so it is not.
                int softKeyboardHeight = screenHeight / 3;
                Rect r = new Rect();
                manager.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int windowHeight = r.bottom - r.top;
                int newHeight = screenHeight - windowHeight;
                boolean newState = newHeight > softKeyboardHeight;
                // The new state differs from the old one only on a transition, so callbacks fire
                // once per open or close, not on every layout pass.
                if ((manager.keyboardShown && !newState) || (!manager.keyboardShown && newState)) {
                    manager.keyboardShown = newState;
                    if (manager.layoutCallbacks != null) {
                        for (int i = 0; i < manager.layoutCallbacks.size(); i++) {
                            ConnectCallback callback = (ConnectCallback) manager.layoutCallbacks.get(i);
                            callback.onResult(manager.keyboardShown, newHeight);
                        }
                    }
                }
            }
        }
    }

    final EPlayManager manager;
}
