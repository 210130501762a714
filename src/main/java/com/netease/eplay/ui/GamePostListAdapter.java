/*
 * Lays out the post list as one flat sequence: a type-selector row, then an optional refined-posts
 * header, the sticky posts and the ordinary posts, with each data row followed by a divider. Every
 * position is mapped back to its section by arithmetic on counts read live from the owning
 * GamePostListView, so the owner's lists must be updated before notifyDataSetChanged is called.
 * Views are recycled per row type. Most row holders remember what they last showed, so a recycled
 * row bound to the same post is returned untouched. Clicks on images, type chips and likes go to
 * small listener objects created here.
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

import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.PostType;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.util.ContentViewUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.TimeUtil;
import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.PostTypeItemView;
import com.netease.eplay.view.ReadView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.SquareImageView;

import java.util.Locale;

class GamePostListAdapter extends BaseAdapter {
    final GamePostListView owner;
    /**
     * The type chip currently drawn pressed. It is set in getTypeView and swapped by
     * TypeClickListener.
     */
    PostTypeItemView selectedTypeView;
    /**
     * Top margins for the image strip: postImageMargin when the post has text, innerMargin when
     * its text is empty.
     */
    private int postImageMargin, innerMargin;

    /**
     * Row type ids must stay within 0..getViewTypeCount()-1 for ListView recycling. Id 0 is the
     * refined header that GamePostItemClickListener tests for.
     */
    private static final int
            TYPE_REFINED_HEADER = 0,
            TYPE_DIVIDER = 1,
            TYPE_TOP_POST = 2,
            TYPE_POST_WITH_IMAGE = 3,
            TYPE_POST_NO_IMAGE = 4,
            TYPE_TYPE_LIST = 5,
            TYPE_REFINED_HEADER_MAX = 6;
    private static final int TYPE_POST_IMAGE_ALT = 3;

    public GamePostListAdapter(GamePostListView owner_) {
        owner = owner_;
        postImageMargin = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_post_list_post_image_layout_marginTop);
        innerMargin = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_text_view_inner_margin);
    }

    @Override
    public int getViewTypeCount() {
        // Six types, matching ids 0 to 5.
        return TYPE_REFINED_HEADER_MAX;
    }

    /**
     * Peels off the sections in order: the type row, then two rows per refined header, two per
     * sticky post and two per post. Even offsets within a section are content and odd ones are
     * dividers. Example with a refined header, two sticky posts and some posts: 0 is the type
     * list, 1 the refined header, 2 a divider, 3 and 5 sticky posts, 4 and 6 dividers, 7 the first
     * post (index 0) and 9 the second (index 1).
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount())
            return TYPE_TYPE_LIST;
        if (position - getHeaderCount() < getRefinedCount() * 2) { // refined
            if ((position - getHeaderCount()) % 2 == 0)
                return TYPE_REFINED_HEADER; // title view
            else
                return TYPE_DIVIDER; // dividerView
        }
        else if (position - getHeaderCount() - getRefinedCount() * 2 < getStickyCount() * 2) { // sticky
            if ((position - getHeaderCount() - getRefinedCount() * 2) % 2 == 0)
                return TYPE_TOP_POST; // sticky post
            else
                return TYPE_DIVIDER; // dividerView
        }
        else { // normal post
            if ((position - getHeaderCount() - getRefinedCount() * 2 - getStickyCount() * 2) % 2 == 0) {
                PostContent post = (PostContent) owner.posts.get((position - getHeaderCount() - getRefinedCount() * 2 - getStickyCount() * 2) / 2);
                // A post with a non-empty images list gets the image layout; a null or empty list
                // gets the text-only layout.
                if (post.images != null && post.images.size() != 0)
                    return TYPE_POST_WITH_IMAGE; // post with image
                else
                    return TYPE_POST_NO_IMAGE; // post without image
            }
            else
                return TYPE_DIVIDER; // dividerView
        }
    }

    private int getHeaderCount() {
        return 1;
    }

    private int getRefinedCount() {
        // Any non-zero refinedCount gives one header row. The number itself appears only in that
        // header's text.
        return owner.refinedCount == 0 ? 0 : 1;
    }

    private int getStickyCount() {
        // Equals stickyPosts.size() in both branches.
        return owner.stickyPosts.isEmpty() ? 0 : owner.stickyPosts.size();
    }

    private int getPostCount() {
        return owner.posts.size();
    }

    private int getDataCount() {
        return getRefinedCount() + getStickyCount() + getPostCount();
    }

    /**
     * Divider and type-list rows are not clickable, so only the refined header and post rows reach
     * the item click listener.
     */
    @Override
    public boolean isEnabled(int position) {
        // disable dividerView
        return getItemViewType(position) != TYPE_DIVIDER && getItemViewType(position) != TYPE_TYPE_LIST;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Must be false because isEnabled rejects dividers and the type row.
        return false;
    }

    @Override
    public int getCount() {
        // Adding getDataCount to the section counts gives one type row plus two rows per data
        // item. With a refined header, two sticky posts and three posts this is 1 + 1 + 2 + 3 + 6
        // = 13.
        return getHeaderCount() + getRefinedCount() + getStickyCount() + getPostCount() + getDataCount();
    }

    @Override
    public Object getItem(int position) {
        // Only post rows return data. The refined header, dividers and type row return null, which
        // GamePostItemClickListener checks before opening a post. Sticky indices use the same
        // offsets as getItemViewType.
        switch (getItemViewType(position)) {
            case TYPE_TOP_POST:
                return owner.stickyPosts.get((position - getHeaderCount() - getRefinedCount() * 2) / 2);
            case TYPE_POST_NO_IMAGE:
            case TYPE_POST_WITH_IMAGE:
                return owner.posts.get((position - getHeaderCount() - getRefinedCount() * 2 - getStickyCount() * 2) / 2);
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_REFINED_HEADER:
                return getRefinedHeaderView(convertView, parent);
            case TYPE_DIVIDER:
                return getDividerView(position, convertView, parent);
            case TYPE_TOP_POST:
                return getTopPostView(position, convertView, parent);
            case TYPE_POST_NO_IMAGE:
                return getPostView(position, convertView, parent, false);
            case TYPE_POST_WITH_IMAGE:
                return getPostView(position, convertView, parent, true);
            case TYPE_TYPE_LIST:
                return getTypeView(convertView, parent);
        }

        // Reached only for a type id outside the switch.
        return new View(owner.getContext());
    }

    /**
     * A recycled divider may carry either style, so the holder's selected flag records which one
     * the view has, and restyling happens only when that changes. The divider just before the
     * first ordinary post, at header + 2R + 2S - 1, gets the sticky-section colour and height;
     * with a refined header and two sticky posts that is position 6. With no refined header and no
     * sticky posts the index is 0, which is the type row, so every divider keeps the normal style.
     */
    private View getDividerView(int position, View convertView, ViewGroup parent) {
        ViewHolderSelectable viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(owner.getContext());
            convertView = inflater.inflate(R.layout.eplay_view_list_view_divider, parent, false);

            viewHolder = new ViewHolderSelectable(this);
            viewHolder.view = convertView.findViewById(R.id.dividerView);
            viewHolder.selected = false;

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolderSelectable)convertView.getTag();
        }

        // counting from header view(s)
        boolean top = position == getHeaderCount() + getRefinedCount() * 2 + getStickyCount() * 2 - 1;
        // restyle only when the divider kind changes
        if (viewHolder.selected != top) {
            viewHolder.selected = top;

            if (top == true) {
                viewHolder.view.setBackgroundColor(ResourceUtil.getColor(R.color.eplay_color_top_post_divider));
                ViewGroup.LayoutParams layoutParams = viewHolder.view.getLayoutParams();
                // The LayoutParams are set again after the height edit so the view is laid out
                // with the new height.
                layoutParams.height = ResourceUtil.getDimensionPixelSize(R.dimen.post_list_divider_height);
                viewHolder.view.setLayoutParams(layoutParams);
            }
            else {
                viewHolder.view.setBackgroundColor(ResourceUtil.getColor(R.color.eplay_color_divider));
                ViewGroup.LayoutParams layoutParams = viewHolder.view.getLayoutParams();
                layoutParams.height = ResourceUtil.getDimensionPixelSize(R.dimen.listview_divider_height);
                viewHolder.view.setLayoutParams(layoutParams);
            }
        }

        return convertView;
    }

    /**
     * The title is set only when the view is inflated. The count line is formatted on every call
     * because refinedCount can change between refreshes.
     */
    private View getRefinedHeaderView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(owner.getContext());
            convertView = inflater.inflate(R.layout.eplay_l_post_list_refined, parent, false);

            TextView textView1 = (TextView) convertView.findViewById(R.id.textView1); // title
            textView1.setText(ResourceUtil.getString(R.string.etext_refined_post));
        }
        TextView textView2 = (TextView) convertView.findViewById(R.id.textView2); // count
        textView2.setText(String.format(Locale.getDefault(), ResourceUtil.getString(R.string.etext_refined_post_count), owner.refinedCount));

        return convertView;
    }

    /**
     * The holder's time field stores the contentId last bound, so a recycled view already showing
     * this sticky post is returned without touching its text.
     */
    private View getTopPostView(int position, View convertView, ViewGroup parent) {
        PostContent post = (PostContent) getItem(position);
        TimeViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(owner.getContext());
            convertView = inflater.inflate(R.layout.eplay_l_post_list_top, parent, false);

            viewHolder = new TimeViewHolder(this);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView1);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (TimeViewHolder) convertView.getTag();
            if (viewHolder.time == post.contentId)
                return convertView;
        }

        viewHolder.textView.setText(post.text); // 置顶
        viewHolder.time = post.contentId;

        return convertView;
    }

    /**
     * Inflates one of two layouts, with or without the image strip. Because the image flag is part
     * of the row type, a recycled view always matches hasImage. The holder's contentKey stores the
     * post's cache key, and a recycled view whose key equals this post's is returned as is. A row
     * is therefore rebound only when getCacheKey differs from the one last bound.
     */
    private View getPostView(int position, View convertView, ViewGroup parent, boolean hasImage) {
        PostContent post = (PostContent) getItem(position);
        GamePostViewHolder viewHolder;
        String key = post.getCacheKey();

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(owner.getContext());
            View _convertView;

            if (hasImage)
                _convertView = inflater.inflate(R.layout.eplay_l_post_list_normal, parent, false);
            else
                _convertView = inflater.inflate(R.layout.eplay_l_post_list_no_image, parent, false);

            viewHolder = new GamePostViewHolder(this);

            if (hasImage) {
                viewHolder.imageLayout = (LinearLayout) _convertView.findViewById(R.id.layoutImages);
                viewHolder.imageViews = new SquareImageView[3];
                viewHolder.imageViews[0] = (SquareImageView) _convertView.findViewById(R.id.squareImageView1);
                viewHolder.imageViews[1] = (SquareImageView) _convertView.findViewById(R.id.squareImageView2);
                viewHolder.imageViews[2] = (SquareImageView) _convertView.findViewById(R.id.squareImageView3);
                viewHolder.imageViews[0].setSizeRatio(0, 1, 1);
                viewHolder.imageViews[1].setSizeRatio(0, 1, 1);
                viewHolder.imageViews[2].setSizeRatio(0, 1, 1);
            }

            viewHolder.readView = (ReadView) _convertView.findViewById(R.id.readView);
            viewHolder.avatarView = (ImageView) _convertView.findViewById(R.id.imageUserPhoto);
            viewHolder.nameView = (TextView) _convertView.findViewById(R.id.textUserName);
            viewHolder.timeView = (TextView) _convertView.findViewById(R.id.textPassTime);
            viewHolder.replyView = (ReplyView) _convertView.findViewById(R.id.replyView);
            viewHolder.likeView = (LikeView) _convertView.findViewById(R.id.likeView);
            viewHolder.contentView = (TextView) _convertView.findViewById(R.id.textContent);
            // The row is wrapped for the avatar frame before tagging. The tag and the returned
            // view are therefore the wrapper, which ListView later hands back as convertView.
            _convertView = ContentViewUtil.wrapAvatarFrame(owner.getContext(), (ViewGroup) _convertView);

            viewHolder.photoFrame = ContentViewUtil.findAvatarFrame((ViewGroup) _convertView);

            _convertView.setTag(viewHolder);
            convertView = _convertView;
        }
        else {
            viewHolder = (GamePostViewHolder) convertView.getTag();
            if (viewHolder.contentKey.equals(key))
                return convertView;
        }

        viewHolder.nameView.setText(post.authorName);
        // The name's right compound drawable shows at most one badge: a combined one for an
        // administrator's refined post, an administrator one, a refined one, or none. Each branch
        // replaces whatever badge a recycled row carried.
        boolean author = post.isAdministrator();
        boolean refined = post.isRefined();
        if (author && refined) {
            Drawable[] drawables = viewHolder.nameView.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right and bottom. The badge sits in the
            // right slot (index 2), replacing the one a recycled view shows.
            if (drawables.length == 4) {
                Drawable drawable_right = ResourceUtil.getDrawable(R.drawable.eplay_post_author_refined);
                if (drawable_right != null) {
                    drawable_right.setBounds(0, 0, drawable_right.getIntrinsicWidth(), drawable_right.getIntrinsicHeight());
                    viewHolder.nameView.setCompoundDrawables(null, null, drawable_right, null);
                    viewHolder.nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
                }
            }
        }
        else if (author) {
            Drawable[] drawables = viewHolder.nameView.getCompoundDrawables();
            if (drawables.length == 4) {
                Drawable drawable_right = ResourceUtil.getDrawable(R.drawable.eplay_post_administrator);
                if (drawable_right != null) {
                    drawable_right.setBounds(0, 0, drawable_right.getIntrinsicWidth(), drawable_right.getIntrinsicHeight());
                    viewHolder.nameView.setCompoundDrawables(null, null, drawable_right, null);
                    viewHolder.nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
                }
            }
        }
        else if (refined) {
            Drawable[] drawables = viewHolder.nameView.getCompoundDrawables();
            if (drawables.length == 4) {
                Drawable drawable_right = ResourceUtil.getDrawable(R.drawable.eplay_post_refined);
                if (drawable_right != null) {
                    drawable_right.setBounds(0, 0, drawable_right.getIntrinsicWidth(), drawable_right.getIntrinsicHeight());
                    viewHolder.nameView.setCompoundDrawables(null, null, drawable_right, null);
                    viewHolder.nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
                }
            }
        }
        else {
            Drawable[] drawables = viewHolder.nameView.getCompoundDrawables();
            // With no badge, the drawables are cleared only when a right-hand one is present.
            if (drawables.length == 4 && drawables[2] != null)
                viewHolder.nameView.setCompoundDrawables(null, null, null, null);
        }

        viewHolder.timeView.setText(TimeUtil.formatDate(post.createTime));
        viewHolder.replyView.setReplyCount(post.contentId, post.replyCount);
        viewHolder.likeView.setLikeCount(post.contentId, post.likeCount);
        viewHolder.likeView.enableLike(post.isLocked(), false);
        // A new listener on each bind ties like successes to this post's object and replaces the
        // listener left from the row's previous post.
        viewHolder.likeView.setOnLikeSuccessListener(new LikeCountListener(this, post));
        viewHolder.readView.setReadCount(post.contentId, post.readCount);

        viewHolder.contentView.setText(post.text);
        // Empty text collapses the text view to height 0 and pulls the image strip up with the
        // smaller innerMargin. Otherwise the text wraps and the strip sits postImageMargin below
        // it. Both cases are set on every bind because rows are recycled.
        if (post.text.isEmpty()) {
            viewHolder.contentView.getLayoutParams().height = 0;
            if (hasImage) ((ViewGroup.MarginLayoutParams) viewHolder.imageLayout.getLayoutParams()).topMargin = innerMargin;
        }
        else {
            viewHolder.contentView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (hasImage) ((ViewGroup.MarginLayoutParams) viewHolder.imageLayout.getLayoutParams()).topMargin = postImageMargin;
        }
        ImageLoader.load(0, post.authorPhotoUrl, viewHolder.avatarView);
        ContentViewUtil.applyAvatarFrame(viewHolder.avatarView, viewHolder.photoFrame, post.avatarFrame);

        if (hasImage) {
            // There are three image cells. Unused cells lose their image and click listener so
            // nothing from a previous post remains. They are made INVISIBLE rather than GONE, so
            // they still take space and the used cells keep their width. A post with more
            // images shows its first three.
            for (int i = 0; i < post.images.size() && i < 3; i++) {
                ImageLoader.load(8, ((ImageInfo) post.images.get(i)).url, viewHolder.imageViews[i]);
                // Each click listener carries the post and the image index i.
                viewHolder.imageViews[i].setOnClickListener(new GamePostImageClickListener(this, post, i));
                viewHolder.imageViews[i].setVisibility(View.VISIBLE);
            }
            // Starts at the image count. With one image, cells 1 and 2 are cleared; with three or
            // more, none are.
            for (int i = post.images.size(); i < 3; i++) {
                viewHolder.imageViews[i].setImageDrawable(null);
                viewHolder.imageViews[i].setOnClickListener(null);
                viewHolder.imageViews[i].setVisibility(View.INVISIBLE);
            }
        }

        // Recorded last, so the early return above fires only for a row that was fully bound.
        viewHolder.contentKey = key;

        return convertView;
    }

    /**
     * The chip row is rebuilt from owner.typeList on every call, and old chips are removed first,
     * so a recycled view never keeps chips or listeners from an earlier list. The chip whose id
     * equals owner.typeId is drawn pressed and saved as selectedTypeView. When typeList is null
     * the row stays empty and selectedTypeView keeps its previous value.
     */
    private View getTypeView(View convertView, ViewGroup parent) {
        LayoutViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(owner.getContext());
            convertView = inflater.inflate(R.layout.eplay_l_post_list_type, parent, false);

            viewHolder = new LayoutViewHolder(this);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout1);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (LayoutViewHolder) convertView.getTag();
        }

        viewHolder.layout.removeAllViews();

        if (owner.typeList != null) {
            for (int i = 0; i < owner.typeList.size(); i++) {
                int type = ((PostType) owner.typeList.get(i)).id;
                String name = ((PostType) owner.typeList.get(i)).name;
                PostTypeItemView view = new PostTypeItemView(owner.getContext(), null, name);

                view.setOnClickListener(new TypeClickListener(this, type, view));
                viewHolder.layout.addView(view);

                if (type == owner.typeId) {
                    selectedTypeView = view;
                    selectedTypeView.setPressed();
                }
            }
        }

        return convertView;
    }
}
