package com.netease.eplay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.util.ScreenLayout;
import com.netease.eplay.util.Size;

/**
 * The SDK window: a title bar (back, title, action button), a bar of section labels and a body
 * that shows the top page of PageManager, at the sizes of util/ScreenLayout. It is the presenter of
 * every page, so a page's onEvent sets the title and marks the label of its section (code / 10).
 */
public class BbsDialog extends Dialog implements StatusCallback, View.OnClickListener {

    public BbsDialog(Activity activity, int style) {
        super(activity, style);
        setContentView(R.layout.eplay_dialog_bbs);
        backButton = findViewById(R.id.buttonBack);
        titleView = (TextView) findViewById(R.id.textTitle);
        actionButton = (ImageButton) findViewById(R.id.buttonAction);
        labelBar = (ViewGroup) findViewById(R.id.labelBar);
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        for (int i = 0; i < labelBar.getChildCount(); i++) {
            labelBar.getChildAt(i).setOnClickListener(this);
        }
        Size title = ScreenLayout.getTitleSize(), body = ScreenLayout.getBodySize();
        setSize(R.id.titleLayout, title.getWidth(), title.getHeight());
        setSize(R.id.labelBar, title.getWidth(), ScreenLayout.getLabelSize().getHeight());
        setSize(R.id.bodyLayout, body.getWidth(), body.getHeight());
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

    private void setSize(int id, int width, int height) {
        ViewGroup.LayoutParams params = findViewById(id).getLayoutParams();
        params.width = width;
        params.height = height;
    }

    @Override
    public void onBackPressed() {
        PageManager.getInstance().goBack();
    }

    @Override
    public void onClick(View v) {
        View page = PageManager.getInstance().getCurrentPage();
        if (v.getParent() == labelBar) {
            // label i opens section i + 1, whose number is also its showPage number
            PageManager.getInstance().showRoot(labelBar.indexOfChild(v) + 1);
        } else if (v == backButton) {
            PageManager.getInstance().goBack();
        } else if (v == titleView) {
            if (page instanceof PostListView) {
                ((PostListView) page).scrollToTop();
            } else if (page instanceof GamePostListView) {
                ((GamePostListView) page).scrollToTop();
            }
        } else if (v == actionButton) {
            // new post on the lists, reply on the post pages, friend search on the friend list
            if (page instanceof PostListView) {
                ((PostListView) page).showLoading();
            } else if (page instanceof GamePostListView) {
                ((GamePostListView) page).showLoading();
            } else if (page instanceof PostContentView) {
                ((PostContentView) page).refresh();
            } else if (page instanceof GamePostContentView) {
                ((GamePostContentView) page).showLoading();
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
        for (int i = 0; i < labelBar.getChildCount(); i++) {
            labelBar.getChildAt(i).setSelected(i + 1 == event / 10);
        }
        if (event == GamePostListView.TITLE_CODE || event == PostListView.MSG_TITLE
                || event == GamePostContentView.TITLE_TYPE || event == PostContentView.TITLE_CODE
                || event == FriendListView.TYPE_FRIEND_LIST) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setImageResource(event == FriendListView.TYPE_FRIEND_LIST
                    ? android.R.drawable.ic_menu_search : android.R.drawable.ic_menu_edit);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    View backButton;
    TextView titleView;
    ImageButton actionButton;
    ViewGroup labelBar;
}
