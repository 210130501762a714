/*
 * Holds the header row's button container so a recycled header can be emptied and refilled.
 */
package com.netease.eplay.ui;

import android.widget.LinearLayout;

class TypeViewHolder {
    final PostListAdapter adapter;
    LinearLayout layout;

    TypeViewHolder(PostListAdapter adapter) {
        this.adapter = adapter;
    }
}
