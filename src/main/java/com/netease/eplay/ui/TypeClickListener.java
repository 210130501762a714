/*
 * Switches the post list to another type when a chip is tapped. The pressed state moves to the
 * tapped chip, paging restarts at page 0, and the count and first page are requested. The list is
 * cleared at once so old posts disappear until the response arrives. Tapping the current type does
 * nothing.
 */
package com.netease.eplay.ui;

import android.view.View;

import com.netease.eplay.network.ThemeCountRequest;
import com.netease.eplay.network.ThemeListRequest;
import com.netease.eplay.view.PostTypeItemView;

class TypeClickListener implements View.OnClickListener {
    final GamePostListAdapter adapter;
    final int typeId;
    final PostTypeItemView typeView;

    TypeClickListener(GamePostListAdapter adapter_, int typeId_, PostTypeItemView typeView_) {
        adapter = adapter_;
        typeId = typeId_;
        typeView = typeView_;
    }

    @Override
    public void onClick(View view) {
        if (typeId != adapter.owner.typeId) {
            if (adapter.selectedTypeView != null)
                adapter.selectedTypeView.unsetPressed();

            adapter.owner.typeId = typeId;
            adapter.selectedTypeView = typeView;
            adapter.selectedTypeView.setPressed();

            adapter.owner.pageIndex = 0;
            adapter.owner.sendRequest(new ThemeCountRequest(adapter.owner.typeId));
            adapter.owner.sendRequest(new ThemeListRequest(adapter.owner.typeId, adapter.owner.pageIndex));
            // allPosts is not cleared here; the page-0 response replaces it.
            adapter.owner.posts.clear();
            adapter.owner.adapter.notifyDataSetChanged();
        }
    }
}
