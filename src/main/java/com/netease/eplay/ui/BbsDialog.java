package com.netease.eplay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.dialog.ContentActions;

/**
 * The SDK window: a title bar (back, title, action button) over a body that shows the top page of
 * PageManager. It is the presenter of every page, so a page's onEvent sets the title.
 */
public class BbsDialog extends Dialog implements StatusCallback, View.OnClickListener {

    public BbsDialog(Activity activity, int style) {
        super(activity, style);
        setContentView(R.layout.eplay_dialog_bbs);
        backButton = findViewById(R.id.buttonBack);
        titleView = (TextView) findViewById(R.id.textTitle);
        actionButton = findViewById(R.id.buttonAction);
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        PageManager.getInstance().setDialog(this, (ViewGroup) findViewById(R.id.bodyLayout));
    }

    /**
     * Shows the dialog if hidden and replaces the back stack with the root page numbered page
     * (PageManager.PAGE_*).
     */
    public void showPage(int page) {
        if (!isShowing()) {
            show();
        }
        PageManager.getInstance().showRoot(page);
    }

    @Override
    public void onBackPressed() {
        PageManager.getInstance().goBack();
    }

    @Override
    public void onClick(View v) {
        View page = PageManager.getInstance().getCurrentPage();
        if (v == backButton) {
            PageManager.getInstance().goBack();
        } else if (v == titleView) {
            if (page instanceof PostListView) {
                ((PostListView) page).scrollToTop();
            } else if (page instanceof PostListView2) {
                ((PostListView2) page).scrollToTop();
            }
        } else if (v == actionButton) {
            // new post on the lists, reply on the post pages, friend search on the friend list
            if (page instanceof PostListView) {
                ((PostListView) page).showLoading();
            } else if (page instanceof PostListView2) {
                ((PostListView2) page).showLoading();
            } else if (page instanceof PostContentView) {
                ((PostContentView) page).refresh();
            } else if (page instanceof PostContentView2) {
                ((PostContentView2) page).showLoading();
            } else if (page instanceof FriendListView) {
                ContentActions.showFriendSearch();
            }
        }
    }

    @Override
    public void onStateChanged(boolean visible) {
    }

    @Override
    public void onEvent(int event, String message) {
        titleView.setText(message);
        if (event == 20 || event == 50 || event == 21 || event == 51 || event == 34) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    View backButton;
    TextView titleView;
    View actionButton;
}
