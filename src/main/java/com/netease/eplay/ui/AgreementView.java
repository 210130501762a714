/*
 * Shows the scrollable user agreement text and reports its title to the StatusCallback whenever
 * the view is attached.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.R;

/**
 * 该类主要显示用户协议界面
 */
public class AgreementView extends StatefulFrameLayout {

    public static final int MSG_AGREEMENT = 48;

    /**
     * presenter is assigned before the layout is built, so it is already set by the time
     * onAttachedToWindow calls it.
     */
    public AgreementView(Context context, StatusCallback presenter) {
        super(context);
        this.presenter = presenter;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View frame = inflater.inflate(R.layout.eplay_l_agreement, this);
        TextView textView = (TextView) frame.findViewById(R.id.textView1);
        textView.setText(R.string.etext_agreement_content);
        textView.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Sends MSG_AGREEMENT with the localized agreement title before the base class runs its own
     * attach handling.
     */
    @Override
    protected void onAttachedToWindow() {
        String title = getErrorText(R.string.etext_title_agreement);
        presenter.onEvent(MSG_AGREEMENT, title);
        super.onAttachedToWindow();
    }
}
