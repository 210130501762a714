/*
 * Frame layout that pages through the likes for one user. It sends UserLikeListRequest pages and
 * merges every response into a sorted, de-duplicated set, which UserLikeAdapter shows through
 * visibleLikes. pageIndex is shared with the load-more and retry listeners: load-more increments
 * it first, and this class rolls it back when a page is empty or fails. The loading, empty and
 * retry states come from StatefulFrameLayout.
 */
package com.netease.eplay.ui;

import android.content.Context;

import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.UserLikeListResponse;
import com.netease.eplay.network.UserLikeListRequest;
import com.netease.eplay.R;
import com.netease.eplay.view.RefreshListView;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 用户点赞列表
 *
 */
public class UserLikeListView extends StatefulFrameLayout {

    private static final int PAGE_SIZE = 10;

    /**
     * allLikes is a TreeSet with no comparator, so UserLike elements are ordered and de-duplicated
     * by their own compareTo. visibleLikes copies it into a list so the adapter can read entries
     * by index.
     */
    private TreeSet allLikes;
    ArrayList visibleLikes;

    int userId;
    int pageIndex = 0;

    private RefreshListView listView;
    UserLikeAdapter adapter;

    public UserLikeListView(Context context, StatusCallback presenter, int userId) {
        super(context);

        this.presenter = presenter;
        this.userId = userId;

        allLikes = new TreeSet();
        visibleLikes = new ArrayList();
        pageIndex = 0;

        initViews(context);
    }

    private void initViews(Context context) {
        listView = new RefreshListView(context);
        addView(listView);

        listView.setOnItemClickListener(new UserLikeItemClickListener(this));

        listView.setLoadingListener(new UserLikeLoadMoreListener(this));

        adapter = new UserLikeAdapter(this);
        listView.setAdapter(adapter);

        showLoadingDelayed();
        sendRequest(new UserLikeListRequest(userId, pageIndex));
    }

    @Override
    public void OnMessageReceived(int type, Message2 message) {

        super.OnMessageReceived(type, message);

        switch (type) {

            case 20: {

                UserLikeListResponse response = (UserLikeListResponse) message;
                ArrayList likes = response.likes;

                if (likes != null && likes.size() != 0) {
                    // Each page is merged into the set and the visible list is rebuilt in full, so
                    // rows follow set order rather than arrival order; e.g. a second page of 10
                    // with 2 entries equal to earlier ones grows the list from 10 to 18.
                    allLikes.addAll(likes);
                    visibleLikes.clear();
                    visibleLikes.addAll(allLikes);
                    adapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }

                // Footer type 4 follows a page of 10 or more entries, and type 2 follows a short,
                // empty or null page.
                if (likes != null && likes.size() >= PAGE_SIZE) {
                    listView.setFooterViewType(4);
                } else {
                    listView.setFooterViewType(2);
                }
                listView.onFootLoadingComplete();

                // Shows the empty state only when no likes have been kept across all pages so far.
                if (visibleLikes.isEmpty()) {
                    showEmpty();
                }
            }
            break;
        }
    }

    @Override
    protected void onRecvFailedCode(int type, int code) {
        if (type == 20) {
            // A nonzero pageIndex means a load-more request failed, so footer loading is completed
            // and the page is rolled back for the next attempt.
            if (pageIndex != 0) {
                listView.onFootLoadingComplete();
                pageIndex--;
            }

            // With nothing shown yet, a full-screen retry replaces the list; otherwise only the
            // footer switches to type 5.
            if (visibleLikes.isEmpty()) {
                showLoadFailedRetry(new UserLikeRetryClickListener(this));
            } else {
                listView.setFooterViewType(5);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Reports the title to the presenter with event type TYPE_USER_LIKE before the normal
        // attach work runs.
        final String title = getErrorText(R.string.etext_title_user_liked);
        presenter.onEvent(UserLikeListView.TYPE_USER_LIKE, title);

        super.onAttachedToWindow();
    }

    /**
     * Event code passed to presenter.onEvent when this view is attached.
     */
    public static final int TYPE_USER_LIKE = 43;

}
