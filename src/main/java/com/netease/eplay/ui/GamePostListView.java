/*
 * Shows the post list and drives its data. On creation it requests the post types, the post count
 * and the first page, and OnMessageReceived folds each response into the shared lists that
 * GamePostListAdapter reads by position. Paging state lives in pageIndex: the refresh, load-more,
 * retry and type listeners set it before sending a request, and an empty or failed later page
 * rolls it back. Pages are merged into an ordered set, and the visible posts list is rebuilt from
 * it without deleted posts before the adapter is notified. The title shows either the post count
 * or the current type's name, depending on whether the first row is visible.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.api.LoginManager;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.PostType;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.data.PendingPost;
import com.netease.eplay.data.ReadTracker;
import com.netease.eplay.data.StickyStore;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.ThemeCountResponse;
import com.netease.eplay.messages.ThemeListResponse;
import com.netease.eplay.messages.ThemeTypeListResponse;
import com.netease.eplay.network.ThemeCountRequest;
import com.netease.eplay.network.ThemeListRequest;
import com.netease.eplay.network.ThemeTypeListRequest;
import com.netease.eplay.R;
import com.netease.eplay.view.RefreshListView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeSet;

public class GamePostListView extends StatefulFrameLayout {
    public static final int TITLE_CODE = 20;
    /**
     * A list response with fewer themes than this switches the footer to type 2 instead of 4.
     */
    private static final int FULL_PAGE_SIZE = 10;

    RefreshListView listView;
    GamePostListAdapter adapter;
    /**
     * Holds every theme received since the last first-page load. TreeSet natural ordering means a
     * theme comparing equal to one already held is not added twice. The posts list is derived from
     * this set.
     */
    private TreeSet allPosts;
    ArrayList stickyPosts, posts, typeList;
    /**
     * pageIndex is the last requested page, with 0 as the first. typeId stays 0 until the type
     * list arrives and then holds the selected type's id.
     */
    int pageIndex, refinedCount, typeId;
    long postCount;
    boolean firstItemShowing;

    public GamePostListView(Context context, StatusCallback callback) {
        super(context);

        presenter = callback;
        allPosts = new TreeSet();
        stickyPosts = new ArrayList();
        posts = new ArrayList();
        pageIndex = 0;
        postCount = 0;
        refinedCount = 0;
        typeId = 0;
        firstItemShowing = true;

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.eplay_l_post_list, this);

        listView = (RefreshListView) view.findViewById(R.id.listView1);
        listView.setOnItemClickListener(new GamePostItemClickListener(this));
        listView.setFirstItemShowingStatusChangedListener(new FirstItemStatusListener(this));
        // Pull-to-refresh and load-more are wired only for a logged-in user.
        if (LoginManager.getInstance().isLoggedIn()) {
            listView.setOnRefreshListner(new GamePostRefreshListener(this));
            listView.setLoadingListener(new GamePostLoadMoreListener(this));
        }

        adapter = new GamePostListAdapter(this);
        listView.setAdapter(adapter);

        showLoadingDelayed();

        // All three requests are sent with typeId 0, before the type list has set a real type.
        sendRequest(new ThemeTypeListRequest());
        sendRequest(new ThemeCountRequest(typeId));
        sendRequest(new ThemeListRequest(typeId, pageIndex));
    }

    /**
     * Sends the title to presenter under TITLE_CODE. While the first row is visible it is the
     * formatted post count; otherwise it is the name of the type matching typeId. If typeList is
     * set but holds no matching type, no title is sent. A null typeList falls back to the count.
     */
    final void updateTitle() {
        if (firstItemShowing) {
            String title = String.format(Locale.getDefault(), getErrorText(R.string.etext_title_post_list), postCount);
            presenter.onEvent(TITLE_CODE, title);
        }
        else {
            String title;
            int i;

            if (typeList != null) {
                for (i = 0; i < typeList.size(); i++) {
                    if (((PostType) typeList.get(i)).id == typeId) {
                        title = ((PostType) typeList.get(i)).name;

                        presenter.onEvent(TITLE_CODE, title);
                        break;
                    }
                }
            }
            else {
                title = String.format(Locale.getDefault(), getErrorText(R.string.etext_title_post_list), postCount);
                presenter.onEvent(TITLE_CODE, title);
            }
        }
    }

    @Override
    public void OnMessageReceived(int requestType, Message2 message) {
        super.OnMessageReceived(requestType, message);

        ArrayList topThemes, themeTypes;
        ArrayList themes;
        int btqThemeNum;

        switch (requestType) {
            // Type 40 carries the post count, which is stored both in ReadTracker and here before
            // the title is refreshed.
            case 40:
                ThemeCountResponse response = (ThemeCountResponse) message;
                ReadTracker.setPostCount(response.themeCount);
                postCount = response.themeCount;
                updateTitle();
                break;
            case 13:
                ThemeListResponse response1 = (ThemeListResponse) message;
                themes = response1.themes;
                topThemes = response1.topThemes;
                btqThemeNum = response1.btqThemeNum;

                // An empty page ends the running spinner. For a later page, pageIndex is
                // decremented so the next load-more asks for the same page again.
                if (themes == null || themes.size() == 0) {
                    if (pageIndex == 0) {
                        listView.onRefreshComplete();
                    }
                    else {
                        listView.onFootLoadingComplete();
                        pageIndex--;
                    }
                }
                else {
                    // Page 0 replaces the set, the refined count and the sticky list. The sticky
                    // list keeps only posts that are not deleted and is also passed to
                    // StickyStore.
                    if (pageIndex == 0) {
                        allPosts.clear();
                        allPosts.addAll(themes);

                        refinedCount = btqThemeNum;
                        stickyPosts.clear();
                        if (topThemes != null) {
                            for (Object object : topThemes) {
                                PostContent sticky = (PostContent) object;
                                if (sticky.isDeleted() == false)
                                    stickyPosts.add(sticky);
                            }
                        }
                        StickyStore.setStickyPosts(stickyPosts);

                        listView.onRefreshComplete();
                    }
                    else {
                        allPosts.addAll(themes);

                        listView.onFootLoadingComplete();
                    }

                    // posts is rebuilt from the whole set after every page, dropping deleted
                    // posts, so the adapter's indices match the new data.
                    posts.clear();
                    for (Object object : allPosts) {
                        PostContent post = (PostContent) object;
                        if (post.isDeleted() == false) posts.add(post);
                    }

                    // More visible posts than the known count means the count is out of date, so
                    // it is requested again.
                    if (posts.size() > postCount)
                        sendRequest(new ThemeCountRequest(typeId));

                    adapter.notifyDataSetChanged();
                }

                // Runs for empty and non-empty pages alike. No themes, or fewer than
                // FULL_PAGE_SIZE (10), select footer type 2; a full page selects type 4.
                if (themes == null || themes.size() < FULL_PAGE_SIZE)
                    listView.setFooterViewType(2);
                else
                    listView.setFooterViewType(4);
                break;
            case 47:
                ThemeTypeListResponse response2 = (ThemeTypeListResponse) message;
                themeTypes = response2.themeTypes;

                // The first type becomes the selection. The list is redrawn only when posts are
                // already shown, so the type row picks up the new chips.
                if (themeTypes != null && themeTypes.size() != 0) {
                    typeList = themeTypes;
                    typeId = ((PostType) typeList.get(0)).id;

                    if (posts.isEmpty() == false)
                        adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onRecvFailedCode(int requestType, int error) {
        // Only list requests are handled. The spinner ends and a later page's index is rolled
        // back, as for an empty page. Then, with no posts, a full retry screen is shown; otherwise
        // the footer is set to type 5.
        if (requestType == 13) {
            if (pageIndex == 0) {
                listView.onRefreshComplete();
            }
            else {
                listView.onFootLoadingComplete();
                pageIndex--;
            }

            if (posts.isEmpty()) {
                showLoadFailedRetry(new GamePostRetryClickListener(this));
            }
            else
                listView.setFooterViewType(5);
        }
    }

    public void showLoading() {
        // Opens the new-post screen with the known types, or shows a toast when AccountStore
        // reports posting is forbidden. Errors are logged rather than thrown.
        try {
            if (AccountStore.isPostForbidden()) {
                showToastRes(R.string.etoast_send_post_or_reply_forbid);
            }
            else
                ContentActions.openNewPost(typeList);
        }
        catch (Exception ex) {
            EplayLog.logError(ex);
        }
    }

    public void scrollToTop() {
        listView.setSelection(0);
    }

    @Override
    protected void onAttachedToWindow() {
        // The count is re-read from ReadTracker, which PostActionCallback decrements when a post
        // is deleted.
        postCount = ReadTracker.getPostCount();
        updateTitle();

        // A pending post goes to the top of posts when no type is set yet or when it belongs to
        // the current type. It is also added to allPosts, so later page merges keep it until a
        // first-page load clears the set.
        if (PendingPost.hasPendingPost()) {
            PostContent postContent = PendingPost.getPendingPost();
            if (postContent != null) {
                if (typeId == 0 || postContent.typeId == typeId) {
                    allPosts.add(postContent);
                    posts.add(0, postContent);
                }
            }
        }

        listView.requestFocus();

        super.onAttachedToWindow();
    }
}
