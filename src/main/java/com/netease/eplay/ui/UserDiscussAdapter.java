/*
 * Adapter that turns the owner's discussions list into rows, putting a divider after each post, so
 * there are twice as many rows as posts. getItemViewType picks an image-post, text-post or divider
 * type for each position, and getView sends the call to getPostView or getDividerView. getPostView
 * inflates and wraps a post row once, keeps its child views in a UserDiscussViewHolder stored as
 * the wrapper's tag, and binds author, badge, counts, text and up to three thumbnails. The
 * holder's contentKey lets a recycled row that already shows the same content come back without
 * being bound again.
 */
package com.netease.eplay.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.content.Content;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.util.ContentViewUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.TimeUtil;
import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReadView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.SquareImageView;

class UserDiscussAdapter extends BaseAdapter {

    /**
     * getItemViewType only returns the first three of these codes, which keeps them within the
     * 0..2 range that getViewTypeCount allows.
     */
    private static final int VIEW_TYPE_IMAGE_POST = 0;
    private static final int VIEW_TYPE_TEXT_POST = 1;
    private static final int VIEW_TYPE_DIVIDER = 2;
    private static final int VIEW_TYPE_EXTRA = 3;
    /**
     * Three view types: image post, text post and divider.
     */
    private static final int VIEW_TYPE_COUNT = 3;

    final UserDiscussListView owner;
    /**
     * Both margins are read once per adapter: marginTop places images below non-empty text, and
     * textMargin is used when the text is empty.
     */
    private int marginTop = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_post_list_post_image_layout_marginTop);
    private int textMargin = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_text_view_inner_margin);

    public UserDiscussAdapter(UserDiscussListView owner) {
        this.owner = owner;
    }

    /**
     * Builds or rebinds one post row. hasImage must match the row's view type, so that a recycled
     * convertView has the matching layout and, for image rows, a filled imageViews array.
     */
    private View getPostView(int position, View convertView, ViewGroup parent, boolean hasImage) {

        Content item = (Content)getItem(position);

        View view;

        UserDiscussViewHolder holder;

        String key = item.getCacheKey();

        if (convertView != null) {
            view = convertView;
            // The tag was set on the wrapper view that getView returned, so a recycled convertView
            // carries the holder.
            holder = (UserDiscussViewHolder) view.getTag();

            // A recycled row last bound to this same cache key is returned untouched, which skips
            // all rebinding and image loads.
            if (holder.contentKey.equals(key)) {
                return view;
            }
        } else {
            // Image posts and text posts use different layouts; Android only hands back
            // convertViews of the same view type, so the holder fields set below match the row.
            if (hasImage) {
                view = LayoutInflater.from(owner.getContext()).inflate(
                        R.layout.eplay_l_post_list_normal,
                        parent, false);
            } else {
                view = LayoutInflater.from(owner.getContext()).inflate(
                        R.layout.eplay_l_post_list_no_image,
                        parent, false);
            }

            holder = new UserDiscussViewHolder(this);

            if (hasImage) {
                holder.imagesLayout = (LinearLayout) view.findViewById(R.id.layoutImages);
                // Exactly three thumbnail slots; a post with more images shows only the first
                // three.
                holder.imageViews = new SquareImageView[3];
                holder.imageViews[0] = (SquareImageView)view.findViewById(R.id.squareImageView1);
                holder.imageViews[1] = (SquareImageView)view.findViewById(R.id.squareImageView2);
                holder.imageViews[2] = (SquareImageView)view.findViewById(R.id.squareImageView3);

                holder.imageViews[0].setSizeRatio(0, 1, 1);
                holder.imageViews[1].setSizeRatio(0, 1, 1);
                holder.imageViews[2].setSizeRatio(0, 1, 1);
            }

            holder.readView = (ReadView)view.findViewById(R.id.readView);
            holder.photoView = (ImageView) view.findViewById(R.id.imageUserPhoto);
            holder.nameView = (TextView) view.findViewById(R.id.textUserName);
            holder.timeView = (TextView) view.findViewById(R.id.textPassTime);
            holder.replyView = (ReplyView)view.findViewById(R.id.replyView);
            holder.likeView = (LikeView)view.findViewById(R.id.likeView);
            holder.contentView = (TextView) view.findViewById(R.id.textContent);

            // The inflated layout is wrapped in an avatar frame. The wrapper becomes the returned
            // row and holds the tag, and the frame view found inside it is kept as badgeView.
            View extraView = ContentViewUtil.wrapAvatarFrame(owner.getContext(), (ViewGroup) view);
            holder.badgeView = ContentViewUtil.findAvatarFrame((ViewGroup)extraView);
            extraView.setTag(holder);
            view = extraView;
        }

        holder.nameView.setText(item.authorName);

        {
            // Exactly one right-hand name drawable is chosen: admin and refined together, admin
            // only, refined only, or none. Only PostContent items can count as refined.
            boolean isAdmin = item.isAdministrator();
            boolean isRefine =
                    item.isPost() && ((PostContent)item).isRefined();

            if (isAdmin && isRefine) {// draw admin_refined at end of name view
                Drawable[] drawables = holder.nameView.getCompoundDrawables();
                if (drawables.length == 4) {
                    Drawable rightDrawable = ResourceUtil.getDrawable(R.drawable.eplay_post_author_refined);
                    if (rightDrawable != null) {
                        // setCompoundDrawables draws with the drawable's current bounds, so they
                        // are set to its intrinsic size first; without this the icon would have
                        // empty bounds.
                        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                        holder.nameView.setCompoundDrawables(null, null, rightDrawable, null);
                        holder.nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
                    }
                }
            } else if (isAdmin) {// draw admin layout at end of name view
                Drawable[] drawables = holder.nameView.getCompoundDrawables();
                if (drawables.length == 4) {
                    Drawable rightDrawable = ResourceUtil.getDrawable(R.drawable.eplay_post_administrator);
                    if (rightDrawable != null) {
                        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                        holder.nameView.setCompoundDrawables(null, null, rightDrawable, null);
                        holder.nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
                    }
                }
            } else if (isRefine) { // draw refined layout at end of name view
                Drawable[] drawables = holder.nameView.getCompoundDrawables();
                if (drawables.length == 4) {
                    Drawable rightDrawable = ResourceUtil.getDrawable(R.drawable.eplay_post_refined);
                    if (rightDrawable != null) {
                        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                        holder.nameView.setCompoundDrawables(null, null, rightDrawable, null);
                        holder.nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
                    }
                }
            } else { // remove pre-added compound drawable
                // A recycled row may still show a badge from an earlier item, so an existing right
                // drawable is cleared.
                Drawable[] drawables = holder.nameView.getCompoundDrawables();
                if (drawables.length == 4 && drawables[2] != null) {
                    holder.nameView.setCompoundDrawables(null, null, null, null);
                }
            }
        }

        holder.timeView.setText(TimeUtil.formatDate(item.createTime));
        holder.likeView.setLikeCount(item.contentId, item.likeCount);
        // Reply and read counts exist only on posts. For other content the views become INVISIBLE,
        // which keeps their space in the layout.
        if (item.isPost()) {
            holder.replyView.setReplyCount(item.contentId, ((PostContent)item).replyCount);
            holder.readView.setReadCount(item.contentId, ((PostContent)item).readCount);
            holder.replyView.setVisibility(View.VISIBLE);
            holder.readView.setVisibility(View.VISIBLE);
        } else {
            holder.replyView.setVisibility(View.INVISIBLE);
            holder.readView.setVisibility(View.INVISIBLE);
        }
        holder.contentView.setText(item.text);
        // Empty text collapses the text view to zero height and gives the image strip the smaller
        // textMargin; otherwise the text wraps its content and images sit marginTop below it. Both
        // branches set the values explicitly because the row may be recycled from the other case.
        if (item.text.isEmpty()) {
            holder.contentView.getLayoutParams().height = 0;
            if (hasImage) {
                ((ViewGroup.MarginLayoutParams) holder.imagesLayout.getLayoutParams()).topMargin = textMargin;
            }
        } else {
            holder.contentView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (hasImage) {
                ((ViewGroup.MarginLayoutParams) holder.imagesLayout.getLayoutParams()).topMargin = marginTop;
            }
        }

        //最后才加载图像
        ImageLoader.load(0, item.authorPhotoUrl, holder.photoView);

        if (hasImage) {
            // Each present image gets loaded, receives a click listener for its index and is
            // shown. For example, 2 images fill slots 0 and 1, and 4 fill the three slots.
            for (int i = 0; i < item.images.size() && i < 3; i++) {
                ImageLoader.load(8, ((ImageInfo) item.images.get(i)).url, holder.imageViews[i]);
                holder.imageViews[i].setOnClickListener(new UserDiscussImageClickListener(this, item, i));
                holder.imageViews[i].setVisibility(View.VISIBLE);
            }
            // Slots after the last image are cleared; e.g. 1 image clears slots 1 and 2, while 3
            // or more images skip this loop. Clearing the drawable and listener keeps a recycled
            // row from showing or opening an earlier post's image.
            for (int i = item.images.size(); i < 3; i++) {
                holder.imageViews[i].setImageDrawable(null);
                holder.imageViews[i].setOnClickListener(null);
                holder.imageViews[i].setVisibility(View.INVISIBLE);
            }
        }

        // The key is stored only after binding finishes, so the early return above matches only
        // rows that were fully bound.
        holder.contentKey = key;

        return view;
    }

    /**
     * Dividers carry no data, so any recycled divider is returned as is.
     */
    private View getDividerView(View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }

        return LayoutInflater.from(owner.getContext()).inflate(
                R.layout.eplay_view_list_view_divider,
                parent, false);
    }

    @Override
    public int getCount() {
        // Two rows per discussion; e.g. 3 discussions give 6 rows, with posts at 0, 2 and 4 and
        // dividers at 1, 3 and 5.
        return owner.discussions.size() * 2;
    }

    @Override
    public Object getItem(int position) {
        // Integer division maps a post row and the divider after it to the same Content; e.g.
        // positions 4 and 5 both return discussions[2].
        return owner.discussions.get(position / 2);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not stay with a post when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        if (position % 2 == 0) {
            Content item = (Content)owner.discussions.get(position / 2);
            // A post whose images list is null or empty uses the text-only layout.
            if (item.images != null && item.images.size() != 0) {
                return VIEW_TYPE_IMAGE_POST;
            } else {
                return VIEW_TYPE_TEXT_POST;
            }

        } else {
            return VIEW_TYPE_DIVIDER;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        switch (getItemViewType(position))
        {
            case VIEW_TYPE_IMAGE_POST:
                view = getPostView(position, convertView, parent, true);
                break;

            case VIEW_TYPE_TEXT_POST:
                view = getPostView(position, convertView, parent, false);
                break;

            case VIEW_TYPE_DIVIDER:
                view = getDividerView(convertView, parent);
                break;

            // getItemViewType never returns any other value, so this blank view is only a
            // fallback.
            default:
                view = new View(owner.getContext());
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

}
