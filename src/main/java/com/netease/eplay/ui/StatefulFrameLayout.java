/*
 * Base frame layout that lays one of four state overlays (sending, loading, load failed, empty)
 * over its content and reacts to network message callbacks. Each show method first clears the
 * other overlays through removeStateViews, inflates its view once and reuses it, and sets a flag
 * so that repeated calls do nothing. Message callbacks clear the overlays and then report failures
 * through toasts, an error description lookup and the onRecvFailedCode hook. Toasts appear only
 * while the EPlayManager dialog is showing, and repeats of the same text are throttled. Requests
 * go out through MessageDispatcher with this layout as the callback, and the layout is removed
 * from the dispatcher on detach.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.errordesc.ErrorDescManager;
import com.netease.eplay.errordesc.ErrorDescriptor;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.Request;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.view.MessageToast;

public abstract class StatefulFrameLayout extends FrameLayout implements MessageCallback {
    private View sendingView;
    View loadingView;
    private View loadingFailedView;
    private TextView loadingFailedText;
    private View emptyView;

    protected StatusCallback presenter;

    /**
     * Least gap between two toasts with the same text; a different text is shown at once.
     */
    private static final int TOAST_INTERVAL_MS = 1200;
    /**
     * Least time the loading view stays up; removeStateViews puts off removing it until this much
     * time has passed since loadingShownTime.
     */
    private static final int LOADING_MIN_MS = 1200;
    private long lastToastTime = 0;
    private String lastToastMessage;

    /**
     * One flag per overlay keeps show and remove idempotent; the loading flags are
     * package-visible, so other classes in this package can read and change them.
     */
    private boolean sendingShown = false;
    boolean loadingShown = false;
    /**
     * Time in epoch milliseconds at which loading was shown; left at 0, the check in
     * removeStateViews passes at once and the view is removed without delay.
     */
    long loadingShownTime = 0l;
    boolean loadingFailedShown = false;
    private boolean emptyShown = false;

    /**
     * Hook called after a receive failure with the request type and error code; it does nothing
     * here, so subclasses override it only when they need it.
     */
    protected void onRecvFailedCode(int requestType, int code) {

    }

    protected final void showSending() {
        if (!this.sendingShown) {
            removeStateViews();
            if (this.sendingView == null) {
                // Inflated against this layout only for its layout params and left unattached,
                // because addView below attaches it; the instance is kept for reuse.
                this.sendingView = LayoutInflater.from(getContext()).inflate(R.layout.eplay_g_sending, this, false);
                // Drawable alpha runs from 0 to 255, so 70 leaves the sending backdrop about a
                // quarter opaque.
                this.sendingView.getBackground().setAlpha(70);
            }
            EplayLog.info(EplayLog.MODULE_UI, "Add sending view");
            addView(this.sendingView);
            this.sendingShown = true;
        }
    }

    final void showLoadingView() {
        if (!this.loadingShown) {
            removeStateViews();
            if (this.loadingView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                this.loadingView = inflater.inflate(R.layout.eplay_g_loading, this, false);
            }
            EplayLog.info(EplayLog.MODULE_UI, "Add loading view");
            addView(this.loadingView);
            this.loadingShown = true;
        }
    }

    protected final void showLoadingDelayed() {
        if (!this.loadingShown) {
            removeStateViews();
            if (this.loadingView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                this.loadingView = inflater.inflate(R.layout.eplay_g_loading, this, false);
            }
            // Nothing is added here: only a LoadingViewRunnable is posted to run 300 ms later, but
            // the flag is set now, so a second call in between does nothing.
            postDelayed(new LoadingViewRunnable(this), 300L);
            this.loadingShown = true;
        }
    }

    protected final void showLoadFailed(String failureText) {
        showLoadFailedView(failureText, null);
    }

    protected final void showLoadFailedRetry(View.OnClickListener listener) {
        showLoadFailedView(null, listener);
    }

    /**
     * Text priority is an explicit failureText first, then the retry prompt when a listener is
     * given, then the plain load-failed message.
     */
    protected final void showLoadFailedView(String failureText, View.OnClickListener listener) {
        if (!this.loadingFailedShown) {
            removeStateViews();
            if (this.loadingFailedView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                this.loadingFailedView = inflater.inflate(R.layout.eplay_g_loading_failed, this, false);
                // Marked clickable so that touches on the overlay are consumed by it and do not
                // reach the content below.
                this.loadingFailedView.setClickable(true);
                this.loadingFailedText = (TextView) this.loadingFailedView.findViewById(R.id.textView);
            }
            if (failureText != null) {
                this.loadingFailedText.setText(failureText);
            } else if (listener == null) {
                this.loadingFailedText.setText(getErrorText(R.string.etext_message_load_failed));
            } else {
                this.loadingFailedText.setText(getErrorText(R.string.etext_message_load_failed_and_retry));
            }

            // The view is reused, so a null listener must clear any handler left by an earlier
            // retry call; a given listener is wrapped in a DelayedClickListener bound to this
            // layout.
            if (listener != null) {
                this.loadingFailedView.setOnClickListener(new DelayedClickListener(this, listener));
            } else {
                this.loadingFailedView.setOnClickListener(null);
            }
            EplayLog.info(EplayLog.MODULE_UI, "Add loading failed view");
            addView(this.loadingFailedView);
            this.loadingFailedShown = true;
        }
    }

    protected final void showEmpty() {
        if (!this.emptyShown) {
            removeStateViews();
            if (this.emptyView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                this.emptyView = inflater.inflate(R.layout.eplay_g_empty, this, false);
            }
            EplayLog.info(EplayLog.MODULE_UI, "Add empty view");
            addView(this.emptyView);
            this.emptyShown = true;
        }
    }

    /**
     * Removes whichever overlays are up and clears their flags. A view is removed only when the
     * layout has more than one child, so the first child is treated as content; otherwise only the
     * flag is reset.
     */
    protected final void removeStateViews() {
        if (this.sendingShown) {
            if (getChildCount() > 1) {
                EplayLog.info(EplayLog.MODULE_UI, "Remove sending view");
                removeView(this.sendingView);
            }
            this.sendingShown = false;
        }
        if (this.loadingShown) {
            if (getChildCount() > 1) {
                // Example: loading shown at 10000 ms and cleared at 10400 ms gives a gap of 400,
                // so a DelayedRemove is posted for 1200 - 400 = 800 ms and loadingShown stays true
                // until then.
                long t = System.currentTimeMillis();
                if (t - this.loadingShownTime >= LOADING_MIN_MS) {
                    EplayLog.info(EplayLog.MODULE_UI, "Remove loading view");
                    removeView(this.loadingView);
                    this.loadingShown = false;
                    this.loadingShownTime = 0l;
                } else {
                    // keep the loading view up for at least LOADING_MIN_MS
                    postDelayed(new DelayedRemove(this), LOADING_MIN_MS - t + loadingShownTime);
                }
            } else {
                this.loadingShown = false;
            }
        }
        if (this.loadingFailedShown) {
            if (getChildCount() > 1) {
                EplayLog.info(EplayLog.MODULE_UI, "Remove loading failed view");
                removeView(this.loadingFailedView);
            }
            this.loadingFailedShown = false;
        }
        if (this.emptyShown) {
            if (getChildCount() > 1) {
                EplayLog.info(EplayLog.MODULE_UI, "Remove empty view");
                removeView(this.emptyView);
            }
            this.emptyShown = false;
        }
    }

    public StatefulFrameLayout(Context context) {
        super(context);
    }

    public StatefulFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void OnMessageReceived(int type, Message2 message) {
        // Any reply ends the pending state, so the overlays are cleared before subclasses handle
        // the message.
        removeStateViews();
    }

    @Override
    public void OnMessageRecvFailed(Request request, RecvError error) {
        removeStateViews();
        int errorType = error.getCode();
        ErrorDescManager errorDescManager = ErrorDescManager.getInstance();
        // The description is requested from ErrorDescManager with an ErrorCallback bound to this
        // layout; the log line and the subclass hook run after it whatever the lookup does.
        errorDescManager.requestDescription(
                errorType, new ErrorCallback(this));
        EplayLog.info(EplayLog.MODULE_NET_IO, "Recv failed message (" +
                request.getType() + "," + errorType + ")");
        onRecvFailedCode(request.getType(), errorType);
    }

    @Override
    public void OnMessageSendFailed(Request request, SendError error) {
        removeStateViews();
        // Only these four codes lead to a toast, each picked by its string resource; any other
        // code shows nothing but is still logged below.
        switch (error.getCode()) {
            case 3:
                showToastRes(R.string.etoast_send_failed_network_error);
                break;
            case 5:
                showToastRes(R.string.etoast_send_failed_login_failed);
                break;
            case 11:
                showToastRes(R.string.etoast_send_failed_send_timeout);
                break;
            case 4:
                showToastRes(R.string.etoast_send_failed_connect_failed);
        }
        EplayLog.warn(EplayLog.MODULE_NET_IO, "Send message failed (" +
                request.getType() + ")");
    }

    /**
     * Uses the first child's window token, so the layout must have at least one child when this is
     * called, detach included.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)ResourceUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getChildAt(0).getWindowToken(), 0);
        }
    }

    protected void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)ResourceUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED asks for the keyboard even where the system would treat an implicit
            // request as optional.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    protected String getErrorText(int resId) {
        return ResourceUtil.getString(resId);
    }

    /**
     * Joins a fallback text with the descriptor's message: "Load failed" with "timeout" gives
     * "Load failed (timeout)". Either one alone is used as it stands, and nothing is shown when
     * both are empty or no dialog is up.
     */
    protected void showMessage(ErrorDescriptor errorDesc, String defaultMessage) {
        EPlayManager epm = EPlayManager.getInstance();
        if (!epm.isDialogShowing()) {
            return;
        }
        String mess = null;
        if (errorDesc != null) {
            mess = errorDesc.getMessage();
        }
        if (defaultMessage != null && !defaultMessage.isEmpty()) {
            if (mess == null || mess.isEmpty()) {
                mess = defaultMessage;
            } else {
                mess = defaultMessage + " (" + mess + ")";
            }
        }
        if (mess == null || mess.isEmpty()) {
            return;
        }
        showToast(mess);
    }

    /**
     * Throttles repeats: "A" at 0 ms shows, "A" again at 800 ms is dropped, and "A" at 1300 ms
     * shows, because the gap is measured from the last toast actually shown. Any new text shows at
     * once.
     */
    protected void showToast(String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        if (!EPlayManager.getInstance().isDialogShowing()) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            if (!message.equals(this.lastToastMessage)) {
                MessageToast.makeText(ResourceUtil.getAppContext(), message, 0).show();
                this.lastToastMessage = message;
                this.lastToastTime = now;
            } else if (now - this.lastToastTime > TOAST_INTERVAL_MS) {
                MessageToast.makeText(ResourceUtil.getAppContext(), message, 0).show();
                this.lastToastMessage = message;
                this.lastToastTime = now;
            }
        } catch(Exception e) {
            // Toast errors are logged rather than thrown, so callers such as the failure callbacks
            // carry on to their remaining steps.
            EplayLog.logError(e);
        }
    }

    protected void showToastRes(int resId) {
        String str = getErrorText(resId);
        showToast(str);
    }

    protected final void sendRequest(Request request) {
        // Sent asynchronously with this layout as the MessageCallback, so replies and failures
        // come back through the On... methods above.
        MessageDispatcher.getInstance().sendAsync(request, this);
    }

    public void reload() {
        // Starts a DelayTask for this layout; the overload below also passes a delay in
        // milliseconds.
        new DelayTask(this).execute(new Void[0]);
    }

    public void reload(int delayMs) {
        new DelayTask(this, delayMs).execute(new Void[0]);
    }

    public void unregister() {
        // Removes this layout from every listener list the dispatcher holds, whereas detaching
        // calls only removeListener.
        MessageDispatcher.getInstance().removeListenerFromAll(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops dispatcher callbacks to a layout that is leaving the window, and hides the
        // keyboard before the super call.
        MessageDispatcher.getInstance().removeListener(this);
        hideKeyboard();
        super.onDetachedFromWindow();
    }

}
