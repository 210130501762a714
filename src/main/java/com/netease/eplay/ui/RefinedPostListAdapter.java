/*
 * Binds the refined post list into ListView rows, two rows per post: even positions show the post
 * and odd positions show a divider. getItemViewType picks a layout with or without an image strip,
 * based on whether the post has images, and getView sends each type to bindPostView or
 * bindDividerView. Post rows are reused through a PostItemViewHolder tagged on the avatar-frame
 * wrapper, and a row already showing the same cache key is returned untouched. The data lives in
 * the owning RefinedPostListView.posts, so the adapter must be notified after that list changes.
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
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.util.ContentViewUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.TimeUtil;
import com.netease.eplay.view.LikeView;
import com.netease.eplay.view.ReadView;
import com.netease.eplay.view.ReplyView;
import com.netease.eplay.view.SquareImageView;

class RefinedPostListAdapter extends BaseAdapter {
	
	/**
	 * Row types must stay within 0 to VIEW_TYPE_COUNT - 1, because ListView keeps one recycle pool
	 * per type index.
	 */
	private static final int VIEW_TYPE_NORMAL = 0;
	private static final int VIEW_TYPE_NO_IMAGE = 1;
	private static final int VIEW_TYPE_DIVIDER = 2;
    private static final int VIEW_TYPE_UNUSED = 3;
    /**
     * getItemViewType returns only 0, 1 or 2, so a count of 3 covers every type it returns.
     */
    private static final int VIEW_TYPE_COUNT = 3;
	
	final RefinedPostListView parent;
	/**
	 * Top margin of the image strip when the post has text; innerMargin is used instead when the
	 * text is empty.
	 */
	private int marginTop = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_post_list_post_image_layout_marginTop);
	private int innerMargin = ResourceUtil.getDimensionPixelSize(R.dimen.edimen_text_view_inner_margin);
	
	
	public RefinedPostListAdapter(RefinedPostListView parent) {
		this.parent = parent;
	}
	
	/**
	 * Builds a post row or reuses one. A new row is inflated from the layout that matches
	 * haveImage, and its views are cached in a holder. The row is then wrapped in an avatar frame,
	 * and the wrapper is the row that gets returned. A reused row comes from the same type's pool,
	 * so its holder has the same set of views; if its contentKey equals this post's key, the row
	 * is returned as is. Otherwise every field is rebound.
	 */
	private View bindPostView(int position, View convertView, ViewGroup parent, boolean haveImage) {
		
		PostContent item = (PostContent)getItem(position);
		String key = item.getCacheKey();
		PostItemViewHolder viewHolder;
		if (convertView == null) {
			if (haveImage) {
				// this.parent is the owning list view, used for its context, while the parameter
				// parent is the ListView the row is inflated against.
				convertView = LayoutInflater.from(this.parent.getContext()).inflate(R.layout.eplay_l_post_list_normal, parent, false);
			}
			else {
				convertView = LayoutInflater.from(this.parent.getContext()).inflate(R.layout.eplay_l_post_list_no_image, parent, false);
			}
			viewHolder = new PostItemViewHolder(this);
	 // bind into viewHolder.
			
			if (haveImage) {
				viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.layoutImages);
				// There are exactly three slots; a post with more images shows its first three.
				viewHolder.imageViews = new SquareImageView[3];
				viewHolder.imageViews[0] = (SquareImageView) convertView.findViewById(R.id.squareImageView1);
				viewHolder.imageViews[1] = (SquareImageView) convertView.findViewById(R.id.squareImageView2);
				viewHolder.imageViews[2] = (SquareImageView) convertView.findViewById(R.id.squareImageView3);
				viewHolder.imageViews[0].setSizeRatio(0, 1, 1);
				viewHolder.imageViews[1].setSizeRatio(0, 1, 1);
				viewHolder.imageViews[2].setSizeRatio(0, 1, 1);
			}
			viewHolder.readView = (ReadView) convertView.findViewById(R.id.readView);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.imageUserPhoto);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.textUserName);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.textPassTime);
			viewHolder.replyView = (ReplyView) convertView.findViewById(R.id.replyView);
			viewHolder.likeView = (LikeView) convertView.findViewById(R.id.likeView);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.textContent);
			
			// The wrapper, not the inflated layout, carries the tag and is returned, so a recycled
			// row comes back as the wrapper and getTag finds the holder.
			View avatarParent = ContentViewUtil.wrapAvatarFrame(this.parent.getContext(), (ViewGroup)convertView);
			viewHolder.photoFrame = ContentViewUtil.findAvatarFrame((ViewGroup) avatarParent);
			avatarParent.setTag(viewHolder);
			convertView = avatarParent;
		}
		else {
			viewHolder = (PostItemViewHolder)convertView.getTag();
			if (viewHolder.contentKey.equals(key)) {// Already showing this post.
				return convertView;
			}
			
		}
		
		viewHolder.nameView.setText(item.authorName);
 
		boolean isAdmin = item.isAdministrator();
		boolean isRefined = item.isRefined();
		
		// The badge is chosen as admin and refined, then admin, then refined. It replaces the one
		// a recycled row shows in the right drawable slot.
		if (isAdmin && isRefined) {
			
			Drawable[] drawables = viewHolder.nameView.getCompoundDrawables();
			
			if (drawables.length == 4) {	
				Drawable icon = ResourceUtil.getDrawable(R.drawable.eplay_post_author_refined);
				if (icon != null) {
					// setCompoundDrawables draws using the drawable's own bounds, so they are set
					// to its intrinsic size first; with empty bounds the badge would draw nothing.
					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
					viewHolder.nameView.setCompoundDrawables(null, null, icon, null);
					viewHolder.nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));		 
				}
			}
			
		} else if(isAdmin) {	// Administrator
			
			Drawable[] drawables = viewHolder.nameView.getCompoundDrawables();
			if (drawables.length == 4) {
	
				Drawable icon = ResourceUtil.getDrawable(R.drawable.eplay_post_administrator);
				if (icon != null) {
					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
					viewHolder.nameView.setCompoundDrawables(null, null, icon, null);
					viewHolder.nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));		 
				}
			}
			
		} else if (isRefined) {	// Elite post
			
			Drawable[] drawables = viewHolder.nameView.getCompoundDrawables();
			if (drawables.length == 4) {	
				Drawable icon = ResourceUtil.getDrawable(R.drawable.eplay_post_refined);
				if (icon != null) {
					icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
					viewHolder.nameView.setCompoundDrawables(null, null, icon, null);
					viewHolder.nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_post_author_padding));		 
				}
			}
			
		} else {
			
			// getCompoundDrawables returns left, top, right and bottom, so index 2 is the badge
			// slot. A plain post clears it only when it holds a badge, for example in a row
			// recycled from an admin post.
			Drawable[] drawables = viewHolder.nameView.getCompoundDrawables();
			if (drawables.length == 4 && drawables[2] != null) {
				viewHolder.nameView.setCompoundDrawables(null, null, null, null);
			}

		}
		
		viewHolder.timeView.setText(TimeUtil.formatDate(item.createTime));// Normal time formate.
		viewHolder.replyView.setReplyCount(item.contentId, item.replyCount);
		viewHolder.likeView.setLikeCount(item.contentId, item.likeCount);
		viewHolder.likeView.enableLike(item.isLocked(), false);
		
		// A new listener is set on every bind, so a like is counted on this row's current post and
		// not on the post a recycled row showed before.
		viewHolder.likeView.setOnLikeSuccessListener(new LikeSuccessListener(this, item));
		
		
		viewHolder.readView.setReadCount(item.contentId, item.readCount);
		viewHolder.contentView.setText(item.text);
		
		// Empty text collapses the text view to height 0 and pulls the image strip up by the
		// smaller innerMargin; non-empty text restores WRAP_CONTENT and marginTop. Both branches
		// write both values because a recycled row may still hold the other case's settings.
		if (item.text.isEmpty()) {
			viewHolder.contentView.getLayoutParams().height = 0;
			if (haveImage) {
				((ViewGroup.MarginLayoutParams) viewHolder.imageLayout.getLayoutParams()).topMargin = innerMargin;
			}	
		}
		else {
			viewHolder.contentView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (haveImage) {
				((ViewGroup.MarginLayoutParams) viewHolder.imageLayout.getLayoutParams()).topMargin = marginTop;
			}	
		}
				
		
		ImageLoader.load(0, item.authorPhotoUrl, viewHolder.avatarView);
		
		ContentViewUtil.applyAvatarFrame(viewHolder.avatarView, viewHolder.photoFrame, item.avatarFrame);
		
		if (haveImage) {
			
			// Fills at most three slots. For example, a post with 2 images loads slots 0 and 1
			// with click indexes 0 and 1, and the next loop hides slot 2.
			for (int i = 0; i < item.images.size() && i < 3; ++i) {
				ImageLoader.load(8, ((ImageInfo)item.images.get(i)).url, viewHolder.imageViews[i]);
				viewHolder.imageViews[i].setOnClickListener(new RefinedPostImageClickListener(this, item, i));
				viewHolder.imageViews[i].setVisibility(View.VISIBLE);
			}
			
			// Empties the slots past the last image, dropping any image and listener a recycled
			// row still has. INVISIBLE, unlike GONE, keeps each slot's space in the row. With 3 or
			// more images this loop does not run.
			for (int i = item.images.size(); i < 3; ++i) {
				viewHolder.imageViews[i].setImageDrawable(null);
				viewHolder.imageViews[i].setOnClickListener(null);
				viewHolder.imageViews[i].setVisibility(View.INVISIBLE);
			}
		}
		
		
		
		// Set last, after every field is bound, so the early return above only fires for a row
		// that fully shows this post.
		viewHolder.contentKey = key;
		
		return convertView;
	}
	
 
	/**
	 * Divider rows carry no data, so a recycled divider is returned unchanged.
	 */
	private View bindDividerView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.parent.getContext()).inflate(
					R.layout.eplay_view_list_view_divider, parent, false);
		}
		return convertView;
	}
	
	@Override
	public int getCount() {
		// For example, 4 posts give 8 rows, at positions 0 to 7.
		return this.parent.posts.size() * 2; // Post content and divide element.
	}

	@Override
	public Object getItem(int position) {
		// Integer division maps a post row and the divider after it to the same post; for example,
		// positions 4 and 5 both give posts[2].
		return this.parent.posts.get(position / 2);
	}

	@Override
	public long getItemId(int position) {
		// The id follows the row position, not the post, so ids change when the list changes.
		return position;
	}
	
	
	@Override
	public int getItemViewType(int position) {
		// A null or empty images list selects the no-image layout, so bindPostView gets a
		// non-null, non-empty images list whenever haveImage is true.
		final boolean item = position % 2 == 0;
		if (item) {
			PostContent post = (PostContent)parent.posts.get(position / 2);
			if (post.images != null && post.images.size() != 0) {
				return VIEW_TYPE_NORMAL;
			} else {
				return VIEW_TYPE_NO_IMAGE;
			}
		} else {
			return VIEW_TYPE_DIVIDER;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int type = getItemViewType(position);
		View view = null;
		
		switch (type) {
		case VIEW_TYPE_NORMAL:
			view = bindPostView(position, convertView, parent, true);
			break;
			
		case VIEW_TYPE_NO_IMAGE:
			view = bindPostView(position, convertView, parent, false);
			break;
			
		case VIEW_TYPE_DIVIDER: {
			view = bindDividerView(convertView, parent);
			break;
		}
		
		// Not reached while getItemViewType returns only 0 to 2; returning an empty View keeps
		// getView from returning null.
		default:// Illegal.
			view = new View(this.parent.getContext());
			break;
						
		}
		return view;
	}
	
	@Override
	public int getViewTypeCount() {
	 
			return VIEW_TYPE_COUNT;
	}
}
