package com.netease.eplay.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.R;
import com.netease.eplay.view.TwoLineTextView;

/**
 * Tablet list of the home page over bottomPosts, one row per post and no header or divider rows,
 * so a row position is also the index in bottomPosts.
 */
class HomePostListAdapter extends BaseAdapter {

    final HomePageView owner;

    HomePostListAdapter(HomePageView homeView) {
        owner = homeView;
    }

    @Override
    public int getCount() {
        // At most MAX_ITEMS rows, e.g. 12 posts show the first 10.
        return Math.min(owner.bottomPosts.size(), HomePageView.MAX_ITEMS);
    }

    @Override
    public Object getItem(int position) {
        return owner.bottomPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostContent post = (PostContent) getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(owner.getContext()).inflate(
                    R.layout.eplay_l_home_page_list_item, parent, false);
        }

        ImageView userPhotoView = (ImageView) convertView.findViewById(R.id.userPhotoView);
        TwoLineTextView twoLineTextView = (TwoLineTextView) convertView
                .findViewById(R.id.twoLineTextView);

        ImageLoader.load(0, post.authorPhotoUrl, userPhotoView);
        twoLineTextView.setText(post.authorName, post.summary);

        return convertView;
    }
}
