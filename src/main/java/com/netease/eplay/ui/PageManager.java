package com.netease.eplay.ui;

import android.view.View;
import android.view.ViewGroup;

import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.dialog.PostViewCallback;

import java.util.ArrayList;

/**
 * Back stack of the pages shown in the BbsDialog body. Only the top page is attached; the pages
 * below stay alive and are attached again when the pages above them are closed. Runs on the main
 * thread.
 */
public class PageManager {

    private static PageManager instance;

    public static PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    BbsDialog dialog;
    ViewGroup body;
    final ArrayList<View> pages = new ArrayList<>();
    final ArrayList<PostViewCallback> callbacks = new ArrayList<>();

    /**
     * Called by the BbsDialog constructor: pages are built with its context and it is their
     * presenter.
     */
    void setDialog(BbsDialog dialog, ViewGroup body) {
        clear();
        this.dialog = dialog;
        this.body = body;
    }

    public BbsDialog getDialog() {
        return dialog;
    }

    public void init() {
        clear();
    }

    public void release() {
        clear();
        dialog = null;
        body = null;
    }

    /**
     * Puts page on top of the stack and shows it. callback may be null; it is told when the
     * page is closed.
     */
    public void push(View page, PostViewCallback callback) {
        if (!pages.isEmpty()) {
            body.removeView(pages.get(pages.size() - 1));
        }
        pages.add(page);
        callbacks.add(callback);
        body.addView(page);
    }

    /**
     * Closes the top page and shows the one below. With one page left the dialog is dismissed
     * and the page kept.
     */
    public void goBack() {
        if (pages.size() <= 1) {
            EPlayManager.getInstance().dismissDialog();
            return;
        }
        View closed = pages.remove(pages.size() - 1);
        PostViewCallback callback = callbacks.remove(callbacks.size() - 1);
        body.removeView(closed);
        if (closed instanceof StatefulFrameLayout) {
            ((StatefulFrameLayout) closed).unregister();
        }
        if (callback != null) {
            callback.onViewClosed(closed);
        }
        body.addView(pages.get(pages.size() - 1));
    }

    public View getCurrentPage() {
        if (pages.isEmpty()) {
            return null;
        }
        return pages.get(pages.size() - 1);
    }

    /**
     * Clears the stack and shows the root page with the given number (see BbsDialog.showPage):
     * the numbers 1 to 5 are the sections of the pages' title codes (code / 10).
     */
    public void showRoot(int page) {
        clear();
        switch (page) {
            case PAGE_HOME:
                push(new HomePageView(dialog.getContext(), dialog), null);
                break;
            case PAGE_POST_LIST:
                push(new GamePostListView(dialog.getContext(), dialog), null);
                break;
            case PAGE_NEW_POST:
                // The editor reads PendingPost.getDraft(); back returns to the list.
                push(new GamePostListView(dialog.getContext(), dialog), null);
                push(new NewPostReplyView(dialog.getContext(), dialog, null, false), null);
                break;
            case PAGE_GLOBAL_POST_LIST:
                push(new PostListView(dialog.getContext(), dialog), null);
                break;
            case PAGE_FRIEND_LIST:
                push(new FriendListView(dialog.getContext(), dialog), null);
                break;
            case PAGE_MY_PROFILE:
                push(new MyProfileView(dialog.getContext(), dialog), null);
                break;
            default:
                push(new HomePageView(dialog.getContext(), dialog), null);
                break;
        }
    }

    /**
     * Dismisses the dialog and empties the stack.
     */
    public void stop() {
        EPlayManager.getInstance().dismissDialog();
        clear();
    }

    /**
     * Dismisses the dialog and keeps the stack for the next show.
     */
    public void suspend() {
        EPlayManager.getInstance().dismissDialog();
    }

    private void clear() {
        for (View page : pages) {
            if (page instanceof StatefulFrameLayout) {
                ((StatefulFrameLayout) page).unregister();
            }
        }
        if (body != null) {
            body.removeAllViews();
        }
        pages.clear();
        callbacks.clear();
    }

    public static final int PAGE_HOME = 1;
    public static final int PAGE_POST_LIST = 2;
    public static final int PAGE_FRIEND_LIST = 3;
    public static final int PAGE_MY_PROFILE = 4;
    public static final int PAGE_GLOBAL_POST_LIST = 5;
    public static final int PAGE_NEW_POST = 21;
}
