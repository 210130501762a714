/*
 * Feeds the post list: position 0 is a header of type buttons, and each visible post is followed
 * by a divider, all computed from PostListView.visiblePosts at call time. getItemViewType maps a
 * position to one of four row kinds, and getItem and getView dispatch on that kind. Post rows are
 * bound through a PostViewHolder whose cachedKey lets a recycled row that already shows the same
 * post skip rebinding. Header rows rebuild one PostTypeItemView per loaded type and press the one
 * matching selectedTypeId, sharing selectedTypeView with PostTypeClickListener.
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

import com.netease.eplay.content.GlobalPostContent;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.PostType;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.util.ContentViewUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.TimeUtil;
import com.netease.eplay.view.GameInfoView;
import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.PostTypeItemView;
import com.netease.eplay.view.ReadView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.SquareImageView;

class PostListAdapter extends BaseAdapter {
    /**
     * Android requires getItemViewType to return values from 0 to getViewTypeCount() - 1, so the
     * four type constants below must stay distinct and within 0..3.
     */
    private static final int VIEW_TYPE_COUNT = 4;
    private static final int TYPE_DIVIDER = 0;
    private static final int TYPE_POST_IMAGE = 1;
    private static final int TYPE_POST_TEXT = 2;
    private static final int TYPE_HEADER = 3;
    private static final int MAX_IMAGE_COUNT = 3;

    final PostListView postList;
    /**
     * The header button currently shown as pressed; getTypeView assigns it when a button's id
     * equals selectedTypeId, and PostTypeClickListener swaps it on a type tap.
     */
    PostTypeItemView selectedTypeView;
    /**
     * Both margins are read once when the adapter is built; getPostView puts imageMarginTop above
     * the image row when there is text and textMargin when the text is empty.
     */
    private int imageMarginTop = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_post_list_post_image_layout_marginTop);
    private int textMargin = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_text_view_inner_margin);

    public PostListAdapter(PostListView postList) {
        this.postList = postList;
    }

    private int getHeaderCount() {
        return 1;
    }

    private int getPostCount() {
        return postList.visiblePosts.size();
    }

    /**
     * There is one divider per post, placed after it, so the last post is also followed by a
     * divider.
     */
    private int getDividerCount() {
        return getPostCount();
    }

    // one header, then every post followed by a divider
    @Override
    public int getCount() {
        // Example: with 2 visible posts the count is 1 + 2 + 2 = 5; with none it is 1, which
        // leaves only the header.
        return getHeaderCount() + getPostCount() + getDividerCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, which turns off clicks on
        // the header and the dividers.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != TYPE_DIVIDER) && (getItemViewType(position) != TYPE_HEADER);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if(position < getHeaderCount())
            return TYPE_HEADER; // header
        // After the header, even offsets are posts and odd offsets are dividers. Example: position
        // 3 gives offset 2, which is even, so it is post index 1; position 4 gives offset 3, which
        // is a divider.
        if((position - getHeaderCount()) % 2 == 0) { // posts
            PostContent post = (PostContent) postList.visiblePosts.get((position - getHeaderCount()) / 2);
            // The row kind depends on whether the post has any image, so a post whose images are
            // null or empty uses the text-only layout.
            if(post.images != null && post.images.size() != 0)
                return TYPE_POST_IMAGE;
            return TYPE_POST_TEXT;
        }
        return TYPE_DIVIDER; // divider
    }

    @Override
    public Object getItem(int position) {
        Object o;
        switch(getItemViewType(position)) {
        case TYPE_POST_IMAGE:
        case TYPE_POST_TEXT:
            // Uses the same index formula as getItemViewType; header and divider rows yield null,
            // which PostItemClickListener checks for.
            o = postList.visiblePosts.get((position - getHeaderCount()) / 2);
            break;
        default:
            o = null;
            break;
        }
        return o;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch(getItemViewType(position)) {
        case TYPE_POST_IMAGE:
            view = getPostView(position, convertView, parent, true);
            break;
        case TYPE_POST_TEXT:
            view = getPostView(position, convertView, parent, false);
            break;
        case TYPE_DIVIDER:
            view = getDividerView(convertView, parent);
            break;
        case TYPE_HEADER:
            view = getTypeView(convertView, parent);
            break;
        default:
            // Fallback view for a type value other than the four that getItemViewType returns.
            view = new View(postList.getContext());
            break;
        }
        return view;
    }

    private View getPostView(int position, View convertView, ViewGroup parent, boolean withImage) {
        GlobalPostContent post = (GlobalPostContent) getItem(position);
        View view;
        PostViewHolder holder;
        // The post's cache key is compared with the key last bound into a recycled holder to
        // decide whether binding can be skipped.
        String key = post.getCacheKey();
        // A fresh row inflates the layout for its kind; a convertView handed back by the ListView
        // has the same view type, so its holder matches withImage.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(postList.getContext());
            if(withImage)
                view = inflater.inflate(R.layout.eplay_l_post_list_normal, parent, false);
            else
                view = inflater.inflate(R.layout.eplay_l_post_list_no_image, parent, false);

            holder = new PostViewHolder(this);
            if(withImage) {
                holder.imageLayout = (LinearLayout) view.findViewById(R.id.layoutImages);
                holder.imageViews = new SquareImageView[3];
                holder.imageViews[0] = (SquareImageView) view.findViewById(R.id.squareImageView1);
                holder.imageViews[1] = (SquareImageView) view.findViewById(R.id.squareImageView2);
                holder.imageViews[2] = (SquareImageView) view.findViewById(R.id.squareImageView3);
                holder.imageViews[0].setSizeRatio(0, 1, 1);
                holder.imageViews[1].setSizeRatio(0, 1, 1);
                holder.imageViews[2].setSizeRatio(0, 1, 1);
            }
            holder.readView = (ReadView) view.findViewById(R.id.readView);
            holder.userPhoto = (ImageView) view.findViewById(R.id.imageUserPhoto);
            holder.userName = (TextView) view.findViewById(R.id.textUserName);
            holder.passTime = (TextView) view.findViewById(R.id.textPassTime);
            holder.replyView = (ReplyView) view.findViewById(R.id.replyView);
            holder.likeView = (LikeView) view.findViewById(R.id.likeView);
            holder.contentText = (TextView) view.findViewById(R.id.textContent);
            holder.gameInfoView = (GameInfoView) view.findViewById(R.id.textGameInfo);

            // The inflated row is wrapped for the avatar frame, so the wrapper becomes the row's
            // root; the holder is tagged on the wrapper because that is what comes back later as
            // convertView.
            view = ContentViewUtil.wrapAvatarFrame(postList.getContext(), (ViewGroup) view);
            holder.coverImage = ContentViewUtil.findAvatarFrame((ViewGroup) view);

            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (PostViewHolder) view.getTag();
            // If this recycled row already shows the same post, it is returned untouched, skipping
            // all the bindings and image loads below.
            if(holder.cachedKey.equals(key))
                return view;
        }

        holder.userName.setText(post.authorName);
        holder.gameInfoView.setGameInfo(post.fromGameId, post.fromGameName, post.fromGameIcon, post.fromGameUrl);

        boolean isAdmin = post.isAdministrator();
        boolean isRefined = post.isRefined();
        // The badge goes into the right compound drawable, replacing the one a recycled row
        // shows, and plain posts clear it.
        if(isAdmin && isRefined) {
            Drawable[] drawables = holder.userName.getCompoundDrawables();
            if(drawables.length == 4) {
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.eplay_post_author_refined);
                if(drawable != null) {
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    // setCompoundDrawables uses the drawable's bounds as given, so they are set to
                    // its intrinsic size first; without that the badge would have zero bounds.
                    drawable.setBounds(0, 0, width, height);
                    // Only the right slot gets the badge; the left, top and bottom slots are
                    // cleared.
                    holder.userName.setCompoundDrawables(null, null, drawable, null);
                    holder.userName.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
                }
            }
        }
        else if(isAdmin) {
            Drawable[] drawables = holder.userName.getCompoundDrawables();
            if(drawables.length == 4) {
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.eplay_post_administrator);
                if(drawable != null) {
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    drawable.setBounds(0, 0, width, height);
                    holder.userName.setCompoundDrawables(null, null, drawable, null);
                    holder.userName.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
                }
            }
        }
        else if(isRefined) {
            Drawable[] drawables = holder.userName.getCompoundDrawables();
            if(drawables.length == 4) {
                Drawable drawable = ResourceUtil.getDrawable(R.drawable.eplay_post_refined);
                if(drawable != null) {
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();
                    drawable.setBounds(0, 0, width, height);
                    holder.userName.setCompoundDrawables(null, null, drawable, null);
                    holder.userName.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
                }
            }
        }
        else {
            Drawable[] drawables = holder.userName.getCompoundDrawables();
            // Clears a badge left over from a post that this recycled row showed before.
            if((drawables.length == 4) && (drawables[2] != null)) {
                holder.userName.setCompoundDrawables(null, null, null, null);
            }
        }
        holder.passTime.setText(TimeUtil.formatDate(post.createTime));
        holder.replyView.setReplyCount(post.contentId, post.replyCount);
        holder.likeView.setLikeCount(post.contentId, post.likeCount);
        holder.likeView.enableLike(post.isLocked(), true);
        // A new LikeCallback is set on every bind so that the like view on a recycled row updates
        // this post and not the one it showed before.
        holder.likeView.setOnLikeSuccessListener(new LikeCallback(this, post));
        holder.readView.setReadCount(post.contentId, post.readCount);
        holder.contentText.setText(post.text);
        if(post.text.isEmpty()) {
            // Empty text collapses the text view to zero height, and the image row sits textMargin
            // below it; otherwise the text wraps its content and the image row gets
            // imageMarginTop.
            holder.contentText.getLayoutParams().height = 0;
            if(withImage) {
                ViewGroup.MarginLayoutParams imgLayoutParams =
                        (ViewGroup.MarginLayoutParams)holder.imageLayout.getLayoutParams();
                imgLayoutParams.topMargin = textMargin;
            }
        }
        else {
            holder.contentText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if(withImage) {
                ViewGroup.MarginLayoutParams imgLayoutParams =
                        (ViewGroup.MarginLayoutParams)holder.imageLayout.getLayoutParams();
                imgLayoutParams.topMargin = imageMarginTop;
            }
        }

        ImageLoader.load(0, post.authorPhotoUrl, holder.userPhoto);
        // Each bind sets a fresh click handler that carries this post's author and game details.
        holder.userPhoto.setOnClickListener(new AuthorPhotoClickListener(post.authorId, post.fromGameId,
                post.fromGameName, post.fromGameIcon, post.fromGameUrl));
        ContentViewUtil.applyAvatarFrame(holder.userPhoto, holder.coverImage, post.avatarFrame);

        if(withImage) {
            int i;
            // The holder has only three image slots, so a post with more shows its first three.
            for(i = 0; i < post.images.size() && i < MAX_IMAGE_COUNT; i++) {
                // Example: a post with 5 images loads images 0 to 2 into slots 0 to 2.
                ImageLoader.load(8, ((ImageInfo) post.images.get(i)).url, holder.imageViews[i]);
                holder.imageViews[i].setOnClickListener(new ImagePreviewListener(this, post, i));
                holder.imageViews[i].setVisibility(View.VISIBLE);
            }
            // Slots past the image count are cleared and made INVISIBLE rather than GONE, so they
            // keep their space; with 1 image, slots 1 and 2 are emptied.
            for(i = post.images.size(); i < 3; i++) {
                holder.imageViews[i].setImageDrawable(null);
                holder.imageViews[i].setOnClickListener(null);
                holder.imageViews[i].setVisibility(View.INVISIBLE);
            }
        }
        // The key is stored after every field has been set, so the early return above only skips
        // rows whose bind completed.
        holder.cachedKey = key;
        return view;
    }

    /**
     * Dividers hold no data, so a recycled divider is returned as it is.
     */
    private View getDividerView(View convertView, ViewGroup parent) {
        View view;
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(postList.getContext());
            view = inflater.inflate(R.layout.eplay_view_list_view_divider, parent, false);
        }
        else {
            view = convertView;
        }
        return view;
    }

    private View getTypeView(View convertView, ViewGroup parent) {
        View view;
        TypeViewHolder holder;
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(postList.getContext());
            view = inflater.inflate(R.layout.eplay_l_post_list_type, parent, false);
            holder = new TypeViewHolder(this);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout1);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (TypeViewHolder) view.getTag();
        }
        // The buttons are rebuilt on every bind, so any buttons from an earlier bind are removed
        // first.
        holder.layout.removeAllViews();

        if(postList.postTypes != null) {
            // Initials are shown only when every type has a non-empty initial; if any initial is
            // empty, every button gets an empty initial.
            boolean typeTextVisible = true;
            for(int i = 0; i < postList.postTypes.size(); i++) {
                if(((PostType)postList.postTypes.get(i)).initial.isEmpty()) {
                    typeTextVisible = false;
                    break;
                }
            }
            for(int i = 0; i < postList.postTypes.size(); i++) {
                PostType type = (PostType) postList.postTypes.get(i);
                int id = type.id;
                String firstLetter = typeTextVisible ? type.initial : "";
                String text = type.name;
                PostTypeItemView button = new PostTypeItemView(postList.getContext(),
                        firstLetter, text);
                // Each button's listener keeps its type id and the button itself, so a tap can
                // swap the pressed state.
                button.setOnClickListener(new PostTypeClickListener(this, id, button));
                holder.layout.addView(button);
                // A rebuild points selectedTypeView at the newly built button for the selected
                // type rather than at a removed one.
                if(id == postList.selectedTypeId) {
                    selectedTypeView = button;
                    selectedTypeView.setPressed();
                }
            }
        }
        return view;
    }
}
