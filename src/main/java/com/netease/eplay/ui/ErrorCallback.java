/*
 * Shows an error description as a toast on its StatefulFrameLayout; if no description loads, the
 * toast is the unknown-error text, a colon and the code, e.g. code 7 gives "<text>: 7".
 */
package com.netease.eplay.ui;

import com.netease.eplay.errordesc.ErrorDescCallback;
import com.netease.eplay.R;

class ErrorCallback implements ErrorDescCallback {

    final StatefulFrameLayout view;

    ErrorCallback(StatefulFrameLayout base) {
        view = base;
    }

    @Override
    public void onDescriptionFailed(int i) {
        String message = view
                .getErrorText(R.string.etoast_unknown_error)
                + ": " + String.valueOf(i);
        view.showToast(message);
    }

    @Override
    public void onDescriptionLoaded(int code, String message) {
        view.showToast(message);
    }

}
