/*
 * Click handler that resends a page request for the owner's post id and current page index through
 * owner.sendRequest.
 */
package com.netease.eplay.ui;

import android.view.View;
import com.netease.eplay.network.IdPageRequest;

class ResendClickListener implements View.OnClickListener {

	final PostContentView owner;

	ResendClickListener(PostContentView owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View v) {
        owner.sendRequest(new IdPageRequest(
        		owner.postId, owner.pageIndex));
	}

}
