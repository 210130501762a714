/*
 * Opens the tapped post through ContentActions.openPost and passes a PostContentClickCallback, so
 * the listed post is updated from the post view when that view closes.
 */
package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.dialog.ContentActions;

class RefinedPostItemClickListener implements AdapterView.OnItemClickListener {
	final RefinedPostListView postList;
	
	RefinedPostItemClickListener(RefinedPostListView postList) {
		this.postList = postList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PostContent post = (PostContent) parent.getItemAtPosition(position);
		if (post == null) {
			return;
		}
		
		// Any exception from opening is logged and not rethrown, so the click handler returns
		// normally.
		try {
			ContentActions.openPost(post.contentId, new PostContentClickCallback(this, post));
		} catch (Exception e) {
			EplayLog.logError(e);
		}
	}

}
