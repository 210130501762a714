package com.netease.eplay.ui;

import android.view.View;
import android.widget.AdapterView;

import com.netease.eplay.content.ReplyContent;

/**
 * Opens the action menu for a tapped row and decides whether the row is the post or a reply.
 */
class GameReplyItemClickListener implements AdapterView.OnItemClickListener {
	final GamePostContentView postView;

	GameReplyItemClickListener(GamePostContentView postView) {
		this.postView = postView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ReplyContent reply;

		// Positions up to and including the header count mean the post; with one header, positions
		// 0 and 1 select the post and 2 onward select replies.
		if (position > postView.listView.getHeaderViewsCount())
			reply = (ReplyContent) parent.getItemAtPosition(position);
		else
			reply = null;

		final boolean isPost = reply == null;
		// For the post row this reads postView.post, so it expects the post to have loaded.
		final boolean allowed = isPost ? postView.post.isDeletable() : reply
				.isDeletable();

		postView.actionMenu.showAtCenter(view, isPost, allowed,
				new ItemMenuCallback(this, isPost, reply, allowed));
	}
}
