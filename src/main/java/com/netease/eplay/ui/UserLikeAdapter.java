/*
 * Adapter that renders the owner's visibleLikes as rows of avatar, name and like time, with a
 * divider after each entry, so there are twice as many rows as likes. getView uses getItemViewType
 * to choose between getUserLikeView and getDividerView. Item rows keep their child views in a
 * UserLikeViewHolder stored in the view's tag.
 */
package com.netease.eplay.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.eplay.content.UserLike;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.R;
import com.netease.eplay.util.TimeUtil;

class UserLikeAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_DIVIDER = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    final UserLikeListView owner;

    public UserLikeAdapter(UserLikeListView owner) {
        this.owner = owner;
    }

    /**
     * Dividers hold no data, so a recycled one is reused unchanged.
     */
    private View getDividerView(View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }

        return LayoutInflater.from(owner.getContext()).inflate(
                R.layout.eplay_view_list_view_divider,
                parent, false);
    }

    /**
     * Always binds name, time and photo again, even when the recycled row showed the same like;
     * the holder comes from the tag set when the row was first inflated.
     */
    public View getUserLikeView(int position, View convertView, ViewGroup parent) {
        UserLike item = (UserLike)getItem(position);

        UserLikeViewHolder holder;

        if (convertView != null) {
            holder = (UserLikeViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(owner.getContext()).inflate(
                    R.layout.eplay_l_user_like_list_item,
                    parent, false);

            holder = new UserLikeViewHolder(this);

            holder.photoView = (ImageView)convertView.findViewById(R.id.imageUserPhoto);
            holder.nameView = (TextView)convertView.findViewById(R.id.textUserName);
            holder.timeView = (TextView)convertView.findViewById(R.id.textPassTime);

            convertView.setTag(holder);
        }

        holder.nameView.setText(item.userName);
        holder.timeView.setText(TimeUtil.formatDate(item.likeTime));

        //最后才加载图像
        ImageLoader.load(0, item.userPhoto, holder.photoView);

        return convertView;
    }


    @Override
    public int getCount() {
        // Two rows per like; e.g. 4 likes give 8 rows, with likes at 0, 2, 4 and 6 and dividers at
        // 1, 3, 5 and 7.
        return owner.visibleLikes.size() * 2;
    }

    @Override
    public Object getItem(int position) {
        // Integer division maps a divider to the like above it; e.g. position 7 returns
        // visibleLikes[3].
        return owner.visibleLikes.get(position / 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Even positions are like rows and odd positions are dividers, matching getCount and
        // getItem.
        if (position % 2 == 0) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_DIVIDER;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        switch (getItemViewType(position))
        {
            case VIEW_TYPE_ITEM:
                view = getUserLikeView(position, convertView, parent);
                break;

            case VIEW_TYPE_DIVIDER:
                view = getDividerView(convertView, parent);
                break;

            default:
                // Not reached with the two types getItemViewType returns; a blank view is kept as
                // a fallback.
                view = new View(owner.getContext());
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the values getItemViewType returns.
        return VIEW_TYPE_COUNT;
    }

}
