/*
 * A like button that shows a capped count with a liked or not-liked icon and sends a like request
 * when tapped. setLikeCount binds a content id and restores the liked state from RecentIdStore,
 * and enableLike attaches the click handler. onClick picks the request type, and the dispatcher
 * reports back through the MessageCallback methods. On success these update the count, icon and
 * cache and notify the listener. An already-liked error only updates the icon and cache.
 */
package com.netease.eplay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.cache.RecentIdStore;
import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.content.Content;
import com.netease.eplay.errordesc.ErrorDescManager;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.messages.GlobalResultResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.ResultCodeResponse;
import com.netease.eplay.messages.ResultResponse;
import com.netease.eplay.network.IdRequest;
import com.netease.eplay.network.PostLikeRequest;
import com.netease.eplay.network.ReplyLikeRequest;
import com.netease.eplay.network.Request;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

public class LikeView extends TextView implements View.OnClickListener,
		MessageCallback {

	private static final int INVALID_ID = -1;
	private static final int MAX_DISPLAY_COUNT = 999;
	/**
	 * Shared by all instances and loaded by whichever instance is created first.
	 */
	private static Drawable likeBeforeDrawable;
	private static Drawable likeAfterDrawable;

	private int likeCount;
	private long contentId;
	private boolean isPostLike;
	private boolean liked;
	Context context;
	private boolean locked;
	private boolean needAuth;

	private LikeSuccessCallback successListener;

	public LikeView(Context context) {
		super(context);
		init(context);
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LikeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void refreshCount() {
		// A negative count shows as 0, and anything above 999 shows as "999+".
		if (likeCount < 0) {
			setText(String.valueOf(0));
		} else if (likeCount <= MAX_DISPLAY_COUNT) {
			setText(String.valueOf(likeCount));
		} else {
			setText("999+");
		}
	}

	/**
	 * init the contentId to INVALID_ID and cache the two drawable images for
	 * displaying
	 * 
	 * @param context
	 */
	private void init(Context context) {
		contentId = INVALID_ID;
		liked = false;
		locked = false;

		this.context = context;

		if (likeBeforeDrawable == null) {
			likeBeforeDrawable = ResourceUtil.getDrawable(R.drawable.eplay_like_before);
			if (likeBeforeDrawable != null) {
				// setCompoundDrawables draws with the drawable's bounds, so they are set here to
				// the intrinsic size.
				likeBeforeDrawable.setBounds(0, 0,
						likeBeforeDrawable.getIntrinsicWidth(),
						likeBeforeDrawable.getIntrinsicHeight());
			}
		}
		if (likeAfterDrawable == null) {
			likeAfterDrawable = ResourceUtil.getDrawable( R.drawable.eplay_like_after);
			if (likeAfterDrawable != null) {
				likeAfterDrawable.setBounds(0, 0,
						likeAfterDrawable.getIntrinsicWidth(),
						likeAfterDrawable.getIntrinsicHeight());
			}
		}
	}

	/**
	 * change the view style according to the liked status
	 */
	private void refreshDrawable() {
		if (liked) {
			setCompoundDrawables(likeAfterDrawable, null, null, null);
		} else {
			setCompoundDrawables(likeBeforeDrawable, null, null, null);
		}
		setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.post_list_widget_drawable_padding));
	}

	@Override
	public void OnMessageReceived(int type, Message2 msg) {
		// Types other than 16, 17 and 505 keep -1 and cause no change; only a result of 0 counts
		// as success.
		int result = -1;
		switch (type) {
		case 16:
			ResultResponse rr = (ResultResponse) msg;
			result = rr.result;
			break;
		case 17:
			ResultCodeResponse res = (ResultCodeResponse) msg;
			result = res.result;
			break;
		case 505:
			GlobalResultResponse grr = (GlobalResultResponse) msg;
			result = grr.result;
			break;
		default:
			break;
		}

		if (result == 0) {
			likeCount++;
			liked = true;

			refreshCount();
			// insert contentId into a cache
			RecentIdStore.getInstance().add(contentId);
			refreshDrawable();
			if (successListener != null) {
				successListener.onLikeSuccess();
			}

		}
	}

	@Override
	public void OnMessageRecvFailed(Request request, RecvError error) {
		int type = error.getCode();
		// A description is requested for every error code, not only for the already-liked case.
		ErrorDescManager.getInstance().requestDescription(type,
				new ErrorDescCallback(this));
		// The count is not increased here, since the existing like is assumed to be counted
		// already.
		if (type == RecvError.ALREADY_LIKED) {
			liked = true;
			// insert into cache
			RecentIdStore.getInstance().add(contentId);
			refreshDrawable();
			
		}
	}

	@Override
	public void OnMessageSendFailed(Request request, SendError error) {
	}

	/**
	 * set the like parameters
	 */
	public void enableLike(boolean locked, boolean needAuth) {
		// This is the only place the click listener is attached, so a view that never calls
		// enableLike ignores taps.
		setOnClickListener(this);
		this.locked = locked;
		this.needAuth = needAuth;
	}

	/**
	 * send like msg
	 */
	@Override
	public void onClick(View v) {
		// Nothing is sent until setLikeCount has given a real id, or once the view shows as liked.
		if (contentId != INVALID_ID) { // valid id
			if (!liked) { // not liked before
				if (locked) {
					MessageToast.makeText(context, context.getString(
							R.string.etoast_post_locked), 0).show();
				} else {
					// needAuth sends an IdRequest whether the content is a post or a reply.
					if (needAuth) {
						MessageDispatcher
								.getInstance().send(
										new IdRequest(
												contentId),
										this);
					} else {
						if (isPostLike) {
							MessageDispatcher
									.getInstance().send(
											new PostLikeRequest(contentId),
											this);

						} else {
							MessageDispatcher
									.getInstance().send(
											new ReplyLikeRequest(contentId),
											this);
						}
					}
				}
			}
		}
	}

	/**
	 * only after setting the likeCount, the LikeView goes into work flow
	 * 
	 * @param contentId
	 * @param likeCount
	 */
	public void setLikeCount(long contentId, int likeCount) {
		this.contentId = contentId;
		this.likeCount = likeCount;
		// Content.isPostId decides whether a click sends a post-like or a reply-like request.
		isPostLike = Content.isPostId(this.contentId);
		// judge whether this is a recently liked post
		liked = RecentIdStore.getInstance().contains(this.contentId);
		refreshCount();
		refreshDrawable();
	}

	public void setOnLikeSuccessListener(LikeSuccessCallback successListener) {
		this.successListener = successListener;
	}
}
