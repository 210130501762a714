/*
 * Both post pages share this adapter: post() and replies() read the fields of whichever page built
 * it, so the rows follow that page's current post and reply list without copying them.
 * getItemViewType splits rows by whether they carry images, so a recycled row always has the
 * layout its content needs. getView looks up each child view on every call and rewrites everything
 * it shows, including badges, listeners and image cells, so nothing from a row's previous content
 * stays visible.
 */
package com.netease.eplay.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.netease.eplay.content.Content;
import com.netease.eplay.content.GlobalPostContent;
import com.netease.eplay.content.GlobalReplyContent;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.TimeUtil;
import com.netease.eplay.view.GameInfoView;
import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReadView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.SquareImageView;

/**
 * Rows of the game post page (GamePostContentView) and the global one (PostContentView): row 0 is
 * the post, row n is reply n - 1. Nothing shows before the post has loaded. Global rows also show
 * the game they came from, and their likes need a login.
 */
class PostReplyAdapter extends BaseAdapter {
    /**
     * Typed as View; global decides which page class it is cast to in post() and replies().
     */
    final View owner;
    private final boolean global;

    private static final int TYPE_NO_IMAGE = 0, TYPE_WITH_IMAGE = 1;

    PostReplyAdapter(GamePostContentView view) {
        owner = view;
        global = false;
    }

    PostReplyAdapter(PostContentView view) {
        owner = view;
        global = true;
    }

    private PostContent post() {
        return global ? ((PostContentView) owner).post : ((GamePostContentView) owner).post;
    }

    private ArrayList replies() {
        return global ? ((PostContentView) owner).replies : ((GamePostContentView) owner).replies;
    }

    @Override
    public int getCount() {
        // No rows until the post exists, even if replies are already filled.
        if (post() == null)
            return 0;
        // One row for the post plus one per reply, e.g. 4 replies give 5 rows.
        return 1 + replies().size();
    }

    /**
     * The post for row 0, otherwise a ReplyContent (a GlobalReplyContent on the global page), as
     * GameReplyItemClickListener and ReplyItemClickListener read it.
     */
    @Override
    public Object getItem(int position) {
        if (position == 0)
            return post();
        // Offset by one for the post row, e.g. row 3 is replies index 2.
        return replies().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return, TYPE_NO_IMAGE and TYPE_WITH_IMAGE.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Content content = (Content) getItem(position);
        // A null image list and an empty one both count as no image.
        return content.images != null && content.images.size() != 0 ? TYPE_WITH_IMAGE : TYPE_NO_IMAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Content content = (Content) getItem(position);
        // The list only passes back a convertView of the same type, so the image cells exist
        // whenever hasImage is true.
        boolean hasImage = getItemViewType(position) == TYPE_WITH_IMAGE;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(owner.getContext());
            if (hasImage)
                convertView = inflater.inflate(R.layout.eplay_l_post_list_normal, parent, false);
            else
                convertView = inflater.inflate(R.layout.eplay_l_post_list_no_image, parent, false);
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.textUserName);
        TextView timeView = (TextView) convertView.findViewById(R.id.textPassTime);
        TextView contentView = (TextView) convertView.findViewById(R.id.textContent);
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.imageUserPhoto);
        ReadView readView = (ReadView) convertView.findViewById(R.id.readView);
        ReplyView replyView = (ReplyView) convertView.findViewById(R.id.replyView);
        LikeView likeView = (LikeView) convertView.findViewById(R.id.likeView);

        nameView.setText(content.authorName);
        // Administrator badge on the right of the name; posts use the refined badges as well.
        int badge = 0;
        // Refined badges appear only on row 0 of a refined post, the author variant when its
        // author is an administrator; other rows by administrators get the plain administrator
        // badge, and everyone else gets no badge.
        if (position == 0 && post().isRefined())
            badge = content.isAdministrator() ? R.drawable.eplay_post_author_refined : R.drawable.eplay_post_refined;
        else if (content.isAdministrator())
            badge = R.drawable.eplay_post_administrator;
        // A badge of 0 gives a null drawable, which clears any badge left on a recycled row.
        Drawable drawable = badge == 0 ? null : ResourceUtil.getDrawable(badge);
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));
        }
        nameView.setCompoundDrawables(null, null, drawable, null);

        timeView.setText(TimeUtil.formatDate(content.createTime));
        contentView.setText(content.text);
        ImageLoader.load(0, content.authorPhotoUrl, avatarView);

        // Replies have no read count; the post's lock also locks liking its replies.
        replyView.setReplyCount(content.contentId, content.replyCount);
        likeView.setLikeCount(content.contentId, content.likeCount);
        // Every row passes the post's lock and the global flag; the global page's likes need a
        // login.
        likeView.enableLike(post().isLocked(), global);
        // A new listener on each bind replaces the one for the row's previous content.
        likeView.setOnLikeSuccessListener(new LikeCountListener(this, content));
        if (position == 0) {
            PostContent post = post();
            readView.setVisibility(View.VISIBLE);
            readView.setReadCount(post.contentId, post.readCount);
        } else {
            // Hidden rather than left alone, so a recycled post row shows no read count on a
            // reply.
            readView.setVisibility(View.GONE);
        }
        if (global) {
            GameInfoView gameInfoView = (GameInfoView) convertView.findViewById(R.id.textGameInfo);
            if (position == 0) {
                // The casts assume the global page holds GlobalPostContent and GlobalReplyContent,
                // as its rows are built from them.
                GlobalPostContent post = (GlobalPostContent) post();
                gameInfoView.setGameInfo(post.fromGameId, post.fromGameName, post.fromGameIcon, post.fromGameUrl);
                avatarView.setOnClickListener(new AuthorPhotoClickListener(post.authorId, post.fromGameId,
                        post.fromGameName, post.fromGameIcon, post.fromGameUrl));
            } else {
                GlobalReplyContent reply = (GlobalReplyContent) content;
                gameInfoView.setGameInfo(reply.fromGameId, reply.fromGameName, reply.fromGameIcon, reply.fromGameUrl);
                avatarView.setOnClickListener(new AuthorPhotoClickListener(reply.authorId, reply.fromGameId,
                        reply.fromGameName, reply.fromGameIcon, reply.fromGameUrl));
            }
        }

        if (hasImage) {
            SquareImageView[] imageViews = new SquareImageView[] {
                    (SquareImageView) convertView.findViewById(R.id.squareImageView1),
                    (SquareImageView) convertView.findViewById(R.id.squareImageView2),
                    (SquareImageView) convertView.findViewById(R.id.squareImageView3) };
            // Unused cells stay INVISIBLE so the used ones keep their width.
            for (int i = 0; i < 3; i++) {
                imageViews[i].setSizeRatio(0, 1, 1);
                if (i < content.images.size()) {
                    // At most three images are shown; any further entries in content.images are
                    // skipped.
                    ImageLoader.load(8, ((ImageInfo) content.images.get(i)).url, imageViews[i]);
                    // The image index goes with the content so the preview can start at the tapped
                    // image.
                    imageViews[i].setOnClickListener(new ImagePreviewListener(this, content, i));
                    imageViews[i].setVisibility(View.VISIBLE);
                } else {
                    // Drawable and listener are cleared so a recycled row keeps no image or click
                    // from its previous content.
                    imageViews[i].setImageDrawable(null);
                    imageViews[i].setOnClickListener(null);
                    imageViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }
}
