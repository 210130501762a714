/*
 * Frame layout that pages through one user's posts. It owns the discussions list that
 * UserDiscussAdapter renders, sends UserDiscussListRequest pages and appends the non-deleted items
 * of each response. pageIndex is shared with the load-more and retry listeners: load-more
 * increments it before sending, and this class decrements it when a page comes back empty or
 * fails, so the next attempt asks for the same page. The loading, empty and retry states come from
 * StatefulFrameLayout.
 */
package com.netease.eplay.ui;

import android.content.Context;

import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.Content;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.TalkListResponse;
import com.netease.eplay.network.UserDiscussListRequest;
import com.netease.eplay.R;
import com.netease.eplay.view.RefreshListView;

import java.util.ArrayList;

/**
 * 用户发过的帖列表。
 *
 */
public class UserDiscussListView extends StatefulFrameLayout {

    private static final int PAGE_SIZE = 10;

    /**
     * Raw list of Content, read by the adapter and edited by UserDiscussOpenCallback when a post
     * turns out to be deleted.
     */
    ArrayList discussions;

    int userId;
    int pageIndex = 0;

    private RefreshListView listView;
    UserDiscussAdapter adapter;

    public UserDiscussListView(Context context, StatusCallback presenter, int userId) {
        super(context);

        this.presenter = presenter;
        this.userId = userId;

        discussions = new ArrayList();
        pageIndex = 0;

        initViews(context);
    }

    private void initViews(Context context) {
        listView = new RefreshListView(context);
        addView(listView);

        listView.setOnItemClickListener(new UserDiscussItemClickListener(this));

        listView.setLoadingListener(new UserDiscussLoadMoreListener(this));

        adapter = new UserDiscussAdapter(this);
        listView.setAdapter(adapter);

        // The first page is requested as soon as the views exist, with the delayed loading state
        // shown in the meantime.
        showLoadingDelayed();
        sendRequest(new UserDiscussListRequest(userId, pageIndex));
    }

    @Override
    public void OnMessageReceived(int type, Message2 message) {

        super.OnMessageReceived(type, message);

        switch (type) {
            case 19: {

                TalkListResponse response = (TalkListResponse) message;
                ArrayList talks = response.talks;

                // Deleted posts are dropped when they arrive. A null or empty page rolls pageIndex
                // back, which undoes the load-more increment.
                if (talks != null && talks.size() != 0) {
                    for (Object o : talks) {
                        Content post = (Content)o;
                        if (!post.isDeleted()) {
                            discussions.add(o);
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }

                listView.onFootLoadingComplete();

                // The footer type depends on the raw page size, so 10 talks with 2 deleted add
                // only 8 rows yet still set footer type 4, while 9 talks set type 2.
                if (talks != null && talks.size() >= PAGE_SIZE) {
                    listView.setFooterViewType(4);
                } else {
                    listView.setFooterViewType(2);
                }

                if (discussions.isEmpty()) {
                    showEmpty();
                }
            }
            break;
        }
    }

    @Override
    protected void onRecvFailedCode(int type, int code) {
        if (type == 19) {
            // A nonzero pageIndex means a load-more request failed, so footer loading is completed
            // and the page is rolled back for the next attempt.
            if (pageIndex != 0) {
                listView.onFootLoadingComplete();
                pageIndex--;
            }

            // With nothing shown yet, a full-screen retry replaces the list; otherwise only the
            // footer switches to type 5.
            if (discussions.isEmpty()) {
                showLoadFailedRetry(new UserDiscussRetryClickListener(this));
            } else {
                listView.setFooterViewType(5);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {

        // Reports the title to the presenter with event type TYPE_USER_DISCUSS before the normal
        // attach work runs.
        final String title = getErrorText(R.string.etext_title_user_discuss);
        presenter.onEvent(UserDiscussListView.TYPE_USER_DISCUSS, title);

        super.onAttachedToWindow();
    }


    /**
     * Event code passed to presenter.onEvent when this view is attached.
     */
    public static final int TYPE_USER_DISCUSS = 42;
}
