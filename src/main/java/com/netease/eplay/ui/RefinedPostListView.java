/*
 * Shows a pull-to-refresh list of refined posts and pages through them from the server. initViews
 * starts loading with a refresh request and a request for page 0. Replies and failures for context
 * 33 arrive in OnMessageReceived and onRecvFailedCode, which replace or append posts and end the
 * refresh or footer loading. page is shared with RefinedPostLoadMoreListener, which raises it
 * before each request, and with RefinedPostRetryClickListener, which resends it. A later page that
 * comes back empty or fails is rolled back by one.
 */
package com.netease.eplay.ui;

import android.content.Context;

import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.messages.BtqPostListMessage;
import com.netease.eplay.messages.BtqThemeCountResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.PageRequest;
import com.netease.eplay.network.RefreshRequest;
import com.netease.eplay.R;
import com.netease.eplay.view.RefreshListView;

import java.util.ArrayList;

/**
 * Post list view
 */
public class RefinedPostListView extends StatefulFrameLayout {
	
	private RefreshListView listView;
    private RefinedPostListAdapter adapter;
    /**
     * A reply with at least this many raw posts sets footer type 4; a smaller reply sets footer
     * type 2.
     */
    private static final int PAGE_SIZE = 10;
    
    /**
     * Starts from the constructor argument and is replaced by a theme-count reply (context 34);
     * once posts grow past it, a refresh request is sent.
     */
    private int pageSize;
	
    /**
     * Read directly by RefinedPostListAdapter; holds only posts whose status is 0.
     */
    ArrayList posts;
    int page;
    
    public static final int MODULE_ID = 24;
	
	public RefinedPostListView(Context context, StatusCallback presenter, int postListSize) {
		super(context);
		this.presenter = presenter;
		posts = new ArrayList();
		page = 0;
		pageSize = postListSize;
		initViews(context);
	}
	
	private void initViews(Context context) {
        listView = new RefreshListView(context);
        addView(listView);

        listView.setOnItemClickListener(new RefinedPostItemClickListener(this));
        listView.setOnRefreshListner(new RefinedPostRefreshListener(this));
        listView.setLoadingListener(new RefinedPostLoadMoreListener(this));
        adapter = new RefinedPostListAdapter(this);
        listView.setAdapter(adapter);
        
        showLoadingDelayed();
        sendRequest(new RefreshRequest());
        sendRequest(new PageRequest(page));
	}

	@Override
	public void OnMessageReceived(int context, Message2 message) {
		super.OnMessageReceived(context, message);
		switch(context) {
		case 33: {
			BtqPostListMessage listMsg = (BtqPostListMessage)message;
			ArrayList list = listMsg.postList;
			
			if (list == null || list.size() == 0) {
				if (page == 0) {
					listView.onRefreshComplete();
				} else {
					listView.onFootLoadingComplete();
					// Undoes the increment made by RefinedPostLoadMoreListener, so the next load
					// asks for the same page again.
					page--;
				}
				
			} else {
				
				if (page == 0) {
					listView.onRefreshComplete();
				}
				else {
					listView.onFootLoadingComplete();
				}
				
				// Page 0 replaces the list, and later pages append to it.
				if (page == 0) {
					posts.clear();
				}
				
				// Posts whose status is not 0 are dropped; for example, a reply of 10 posts with 2
				// nonzero statuses adds 8.
				for (PostContent post : (ArrayList<PostContent>) list) {
					if (post.status == 0)
						posts.add(post);
				}
				
				if (posts.size() > pageSize) {
					sendRequest(new RefreshRequest());
				}

				adapter.notifyDataSetChanged();
			}
			
			// The check uses the raw reply size from before filtering, so the example above still
			// sets type 4.
			if (list != null && list.size() >= PAGE_SIZE) {
				listView.setFooterViewType(4);
			}
			else {
				listView.setFooterViewType(2);
			}
			

			break;
		}
		
		case 34: {
			BtqThemeCountResponse themeCountResponse = (BtqThemeCountResponse)message;
			pageSize = themeCountResponse.btqThemeCount;
			break;
		}
		}
	}
	
	@Override
	protected void onRecvFailedCode(int context, int code) {
		switch (context) {
		case 33:
            if (page == 0) {
                listView.onRefreshComplete();
            } else {                
                listView.onFootLoadingComplete();
                page--;
            }
			if (posts.isEmpty()) {
				showLoadFailedRetry(new RefinedPostRetryClickListener(this));
			} else {
				listView.setFooterViewType(5);
			}
			break;
		}
	}
	
    @Override
    protected void onAttachedToWindow() {
        String title = getErrorText(R.string.etext_title_refined_post_list);
        presenter.onEvent(MODULE_ID, title);
        super.onAttachedToWindow();
    }

}
