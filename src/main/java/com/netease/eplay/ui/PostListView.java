/*
 * Shows the post list for one post type, keeping posts in a sorted set and in a filtered list that
 * the adapter reads. initView wires the row, scroll, refresh and load-more listeners, then sends
 * the first requests. Replies arrive in OnMessageReceived keyed by request type: a post page
 * rebuilds visiblePosts, a type list fills the header, and a count updates the title. The refresh,
 * load-more, retry and type listeners set page before requesting, and the reply and failure
 * handlers roll it back when a later page brings nothing.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.data.PendingPost;
import com.netease.eplay.data.ReadTracker;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.api.LoginManager;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.GlobalPostContent;
import com.netease.eplay.content.PostType;
import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.messages.GlobalThemeCountResponse;
import com.netease.eplay.messages.GlobalThemeListResponse;
import com.netease.eplay.messages.GlobalThemeTypeListResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.EmptyRequest;
import com.netease.eplay.network.ThemeRequest;
import com.netease.eplay.network.TypePageRequest;
import com.netease.eplay.R;
import com.netease.eplay.view.RefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

public class PostListView extends StatefulFrameLayout {
    private static final int PAGE_SIZE = 10;

    public static final int MSG_TITLE = 50;

    private RefreshListView listView;

    PostListAdapter adapter;
    /**
     * Holds every received post, ordered and de-duplicated by the TreeSet using the elements'
     * natural ordering; visiblePosts is rebuilt from it.
     */
    private TreeSet posts;
    ArrayList visiblePosts; // posts shown in the list
    /**
     * Zero-based index of the last page requested; 0 means the list is being replaced rather than
     * extended.
     */
    int page;
    long postCount;
    /**
     * Starts at 0, which onAttachedToWindow treats as matching any type; a loaded type list
     * replaces it with the first type's id.
     */
    int selectedTypeId;
    ArrayList postTypes;
    /**
     * Set by ListScrollListener; true picks the count title over the type name.
     */
    boolean showAllMode;

    public PostListView(Context context, StatusCallback presenter) {
        super(context);
        this.presenter = presenter;
        posts = new TreeSet();
        visiblePosts = new ArrayList();
        page = 0;
        postCount = 0;
        selectedTypeId = 0;
        showAllMode = true;

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.eplay_l_post_list, this);
        listView = (RefreshListView) view.findViewById(R.id.listView1);

        listView.setOnItemClickListener(new PostItemClickListener(this));
        listView.setFirstItemShowingStatusChangedListener(new ListScrollListener(this));

        // Pull-to-refresh and load-more are wired only when a user is logged in; otherwise only
        // the first page is requested.
        if (LoginManager.getInstance().isLoggedIn()) {
            listView.setOnRefreshListner(new RefreshListener(this));
            listView.setLoadingListener(new LoadMoreListener(this));
        }

        adapter = new PostListAdapter(this);
        listView.setAdapter(adapter);

        showLoadingDelayed();
        sendRequest(new EmptyRequest());
        sendRequest(new ThemeRequest(selectedTypeId));
        sendRequest(new TypePageRequest(selectedTypeId, page));
    }

    @Override
    protected void onAttachedToWindow() {
        postCount = ReadTracker.getPostCount();
        updateTitle();

        // A pending post goes to the top of visiblePosts only when it belongs to the shown type or
        // all types are shown; it is also added to the set so that later rebuilds include it.
        if(PendingPost.hasPendingPost()) {
            GlobalPostContent post = (GlobalPostContent)PendingPost.getPendingPost();
            if(post != null && (selectedTypeId == 0 || post.typeId == selectedTypeId)) {
                posts.add(post);
                visiblePosts.add(0, post);
            }
        }

        listView.requestFocus();
        super.onAttachedToWindow();
    }

    final void updateTitle() {
        String text;
        // In all mode the title string is formatted with postCount. Otherwise the selected type's
        // name is sent, and the count title is used if types are not loaded yet. If types are
        // loaded but none has selectedTypeId, no title event is sent.
        if(showAllMode) {
            text = String.format(Locale.getDefault(),
                    getErrorText(R.string.etext_title_global_post_list),
                    postCount);
            presenter.onEvent(MSG_TITLE, text);
        }
        else {
            if(postTypes != null) {
                for(int i = 0; i < postTypes.size(); i++) {
                    if(((PostType)postTypes.get(i)).id == selectedTypeId) {
                        text = ((PostType)postTypes.get(i)).name;
                        presenter.onEvent(MSG_TITLE, text);
                        break;
                    }
                }
            }
            else {
                text = String.format(Locale.getDefault(),
                        getErrorText(R.string.etext_title_global_post_list),
                        postCount);
                presenter.onEvent(MSG_TITLE, text);
            }
        }
    }

    @Override
    public void OnMessageReceived(int requestType, Message2 result) {
        super.OnMessageReceived(requestType, result);
        switch (requestType) {
        
        case 503:
            ArrayList postList = ((GlobalThemeListResponse)result).themes;
            if(postList != null && postList.size() != 0) {
                // Page 0 replaces the set and ends the pull-to-refresh; any later page is merged
                // into the set and ends the footer load.
                if (page == 0) {
                    posts.clear();
                    posts.addAll(postList);
                    listView.onRefreshComplete();
                }
                else {
                    posts.addAll(postList);
                    listView.onFootLoadingComplete();
                }
                // visiblePosts is rebuilt from the whole sorted set each time, keeping only posts
                // with status 0.
                visiblePosts.clear();
                Iterator it = posts.iterator();
                while(it.hasNext()) {
                    GlobalPostContent post = (GlobalPostContent)it.next();
                    if(post.status == 0)
                        visiblePosts.add(post);
                }

                // Having more visible posts than the known total means the count is stale, so the
                // count is requested again.
                if(visiblePosts.size() > postCount)
                    sendRequest(new ThemeRequest(selectedTypeId));
                adapter.notifyDataSetChanged();
            }
            else { // no data
                if(page == 0)
                    listView.onRefreshComplete();
                else {
                    listView.onFootLoadingComplete();
                    // An empty later page undoes the load-more increment. Example: page 2 returns
                    // nothing, page drops to 1, and the next load-more asks for 2 again.
                    page--;
                }
            }
            // A full page of PAGE_SIZE (10) or more posts sets footer type 4; anything shorter or
            // missing sets type 2.
            if(postList != null && postList.size() >= PAGE_SIZE)
                listView.setFooterViewType(4);
            else
                listView.setFooterViewType(2);
            break;
        case 506:
            ArrayList typeList = ((GlobalThemeTypeListResponse)result).themeTypes;
            if(typeList != null && typeList.size() != 0) {
                postTypes = typeList;
                // Loading the types resets the selection to the first type; the header is redrawn
                // only when posts are already shown.
                selectedTypeId = ((PostType)postTypes.get(0)).id;
                if(!visiblePosts.isEmpty())
                    adapter.notifyDataSetChanged();
            }
            break;
        
        case 508:
            GlobalThemeCountResponse resp = (GlobalThemeCountResponse)result;
            // The count is also stored in ReadTracker, which onAttachedToWindow and
            // PostActionListener read back.
            ReadTracker.setPostCount(resp.themeCount);
            postCount = resp.themeCount;
            updateTitle();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onRecvFailedCode(int requestType, int errorCode) {
        switch (requestType) {
        case 503:
            // Same rollback as for an empty page: end the matching loading state and undo a
            // load-more increment.
            if(page == 0)
                listView.onRefreshComplete();
            else {
                listView.onFootLoadingComplete();
                page--;
            }
            // With nothing shown, a full retry view replaces the list; otherwise only the footer
            // switches to type 5.
            if(visiblePosts.isEmpty())
                showLoadFailedRetry(new RetryClickListener(this));
            else
                listView.setFooterViewType(5);
            return;
        }
    }

    public void scrollToTop() {
        listView.setSelection(0);
    }

    public void showLoading() {
        try {
            // Opens the new-post dialog with the loaded types unless posting is forbidden for the
            // account, in which case a toast is shown; exceptions are logged.
            if(AccountStore.isPostForbidden()) {
                showToastRes(R.string.etoast_send_post_or_reply_forbid);
            }
            else {
                ContentActions.showNewPostDialog(postTypes);
            }
        } catch (Exception e) {
            EplayLog.logError(e);
        }
    }
}
