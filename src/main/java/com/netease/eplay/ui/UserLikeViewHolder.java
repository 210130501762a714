/*
 * Keeps the avatar, name and time views of one like row, stored as the row's tag by
 * UserLikeAdapter.
 */
package com.netease.eplay.ui;

import android.widget.ImageView;
import android.widget.TextView;

class UserLikeViewHolder {

    final UserLikeAdapter adapter;

    ImageView photoView;
    TextView nameView;
    TextView timeView;

    UserLikeViewHolder(UserLikeAdapter adapter) {
        this.adapter = adapter;
    }
}
