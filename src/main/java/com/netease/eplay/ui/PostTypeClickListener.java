/*
 * Type button tap handler: when the tapped type differs from the selected one, it moves the
 * pressed state, switches selectedTypeId, resets to page 0, requests the new type's data and
 * empties the list until the reply arrives.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.ThemeRequest;
import com.netease.eplay.network.TypePageRequest;
import com.netease.eplay.view.PostTypeItemView;

class PostTypeClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    final int typeId;
    final PostTypeItemView typeView;

    PostTypeClickListener(PostListAdapter adapter, int id, PostTypeItemView view) {
        this.adapter = adapter;
        typeId = id;
        typeView = view;
    }

    @Override
    public void onClick(View arg0) {
        // Tapping the type that is already selected does nothing.
        if(typeId != adapter.postList.selectedTypeId) {
            // toggle button status
            if(adapter.selectedTypeView != null)
                adapter.selectedTypeView.unsetPressed();
            // selectedTypeId is set before the requests so that both of them use the new type.
            adapter.postList.selectedTypeId = typeId;
            adapter.selectedTypeView = typeView;
            adapter.selectedTypeView.setPressed();

            // send requests
            adapter.postList.page = 0;
            adapter.postList.sendRequest(new ThemeRequest(adapter.postList.selectedTypeId));
            adapter.postList.sendRequest(new TypePageRequest(adapter.postList.selectedTypeId, adapter.postList.page));

            // Clearing visiblePosts leaves only the header showing until the page 0 reply rebuilds
            // the list.
            adapter.postList.visiblePosts.clear();
            adapter.postList.adapter.notifyDataSetChanged();
        }
    }
}
