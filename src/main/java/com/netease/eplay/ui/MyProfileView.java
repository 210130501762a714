/*
 * Shows the current account's profile: avatar with frame, name with sex icon, experience, post,
 * like and dynamic counts, and a forbid-time countdown. The constructor takes the user from
 * AccountStore and initViews requests fresh data. A type 18 reply stores the user, redraws and
 * restarts the countdown. Attaching re-reads the stored user, redraws and asks for the dynamic
 * count, which arrives as type 101 or through a DynamicCountChangedEvent. The click listeners and
 * ForbidCountdownTimer read userInfo and the package-visible views directly.
 */
package com.netease.eplay.ui;

import static com.netease.eplay.R.string.*;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.netease.eplay.event.DynamicCountChangedEvent;

import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.messages.DynamicInfoNumResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.UserInfoResponse;
import com.netease.eplay.network.SessionRequest;
import com.netease.eplay.network.UserInfoRequest;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.util.ContentViewUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

public class MyProfileView extends StatefulFrameLayout {
	/**
	 * Passed to the presenter together with the title when the view is attached.
	 */
	public final static int userInfoTitleType = 40;
	
	/**
	 * Null when AccountStore had no current user; the click listeners then do nothing and
	 * initViews shows a load failure.
	 */
	UserInfo userInfo;

	private ImageView photoBackground;
	private ImageView photoView;
	private TextView nameView;
	private TextView expView;
	private TextView discussCountView;
	private TextView likeCountView;
	private TextView dynamicCountView;

	/**
	 * Written by ForbidCountdownTimer on each tick and hidden when it finishes.
	 */
	TextView forbidTimeView;
	/**
	 * At most one live timer, because updateForbidTime and unregister cancel it first;
	 * ForbidCountdownTimer sets it back to null when it finishes.
	 */
	CountDownTimer forbidTimer;
	
	/**
	 * Shown while AccountStore's dynamic count is nonzero; UserNewsClickListener hides it on
	 * click.
	 */
	ImageView newsRedPoint;	//小红点

	public MyProfileView(Context context, StatusCallback callback) {
		super(context);
		presenter = callback;		
		userInfo = AccountStore.getCurrentUser();
		initViews(context);
	}

	private void initViews(Context context) {
		View root = LayoutInflater.from(context).inflate(
				R.layout.eplay_l_user_info, this);
		photoView = (ImageView) root.findViewById(R.id.userPhoto);
		nameView = (TextView) root.findViewById(R.id.userName);
		newsRedPoint = (ImageView) root.findViewById(R.id.myNewsRedPoint);
		expView = (TextView) root.findViewById(R.id.userExpValue);
		forbidTimeView = (TextView) root.findViewById(R.id.forbidTimeView);
		discussCountView = (TextView) root.findViewById(R.id.textView2);
		likeCountView = (TextView) root.findViewById(R.id.textView3);
		dynamicCountView = (TextView) root.findViewById(R.id.textView4);
		RelativeLayout layout1 = (RelativeLayout) root.findViewById(R.id.layout1);
		RelativeLayout layout2 = (RelativeLayout) root.findViewById(R.id.layout2);
		RelativeLayout layout3 = (RelativeLayout) root.findViewById(R.id.layout3);
		RelativeLayout layout4 = (RelativeLayout) root.findViewById(R.id.layout4);
		RelativeLayout layout5 = (RelativeLayout) root.findViewById(R.id.layout5);
		ViewGroup photoParent = (ViewGroup)photoView.getParent();
		// The avatar's parent is wrapped in a frame container, and the frame image found inside it
		// is later passed to applyAvatarFrame.
		ViewGroup group = (ViewGroup) ContentViewUtil.wrapAvatarFrame(getContext(), photoParent);
		photoBackground = ContentViewUtil.findAvatarFrame(group);
		
		layout1.setOnClickListener(new UserPhotoClickListener(this));
		
		layout2.setOnClickListener(new UserPrivateClickListener(this));
		
		layout3.setOnClickListener(new UserLikeClickListener(this));
		
		layout4.setOnClickListener(new UserNewsClickListener(this));	

		// The fifth row is always hidden, and it gets no listener.
		layout5.setVisibility(GONE);

		// The loading state starts before the request; a missing user goes straight to the failure
		// text instead.
		showLoadingDelayed();
		if (userInfo != null) {
			sendRequest(new UserInfoRequest(userInfo.userId));
		} else {
			showLoadFailed(getErrorText(etext_user_info_no_user_info));
		}
	}
	
	/**
	 * Despite its name, this only sets the sex icon to the right of the name. Callers must ensure
	 * userInfo is non-null.
	 */
	private void showLoading(){
		Drawable sexImage = null;
		if (userInfo.sex.isFemale()) {
			sexImage = ResourceUtil.getDrawable(R.drawable.eplay_sex_woman);
		} else if (userInfo.sex.isMale()) {
			sexImage = ResourceUtil.getDrawable(R.drawable.eplay_sex_man);
		} else {
			sexImage = ResourceUtil.getDrawable(R.drawable.eplay_sex_unknown);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size here.
		if (sexImage != null) {
			sexImage.setBounds(0, 0, sexImage.getIntrinsicWidth(),
					sexImage.getIntrinsicHeight());
		}
		nameView.setCompoundDrawables(null, null, sexImage, null);
		nameView.setCompoundDrawablePadding(ResourceUtil
				.getDimensionPixelSize(R.dimen.edimen_user_info_top_sex_marging_left));//设置nameView上的性别图标
	}

	private void refreshUserInfo() {
		if (userInfo != null) {
			// Any exception is only logged, so the views set before the failing step keep their
			// new values.
			try {
				nameView.setText(userInfo.nickname);
				showLoading();
				ImageLoader.load(0, userInfo.avatarUrl, photoView);
				ContentViewUtil
						.applyAvatarFrame(photoView, photoBackground, userInfo.avatarFrame);

				String lvText = String.format(
						getErrorText(etext_user_info_user_exp), userInfo.expVal);
				expView.setText(lvText);

				String discussCount = getErrorText(etext_user_info_my_discuss)
						+ " (" + userInfo.talkCount + ")";
				discussCountView.setText(discussCount);

				String likeCount = getErrorText(etext_user_info_my_like)
						+ " (" + userInfo.likedCount + ")";
				likeCountView.setText(likeCount);

				// The dynamic count comes from AccountStore, not from userInfo, so a type 101
				// reply can update it without a new user.
				String dynamic = getErrorText(etext_user_info_my_dynamic)
						+ " (" + AccountStore.getDynamicCount() + ")";
				dynamicCountView.setText(dynamic);
				
				//若有动态，获取的动态数量显示小红点
				if (AccountStore.getDynamicCount() != 0) {
					newsRedPoint.setVisibility(VISIBLE);
				} else {
					newsRedPoint.setVisibility(INVISIBLE);
				}
			} catch (Exception e) {
				EplayLog.logError(e);
			}
		}
	}

	private void updateForbidTime() {
		// Any running timer is cancelled first so two timers never decrement the same forbidTime.
		if (forbidTimer != null) {
			forbidTimer.cancel();
		}

		// 0 leaves the view as it was; -1 shows the forever text. A positive value such as 59
		// becomes (59 + 1) * 1000 = 60000 ms, ticking every 1000 ms. Other negative values make
		// the view visible without new text.
		if (userInfo.forbidTime != 0) {
			forbidTimeView.setVisibility(VISIBLE);
			if (userInfo.forbidTime == -1) {
				String time = getErrorText(etext_user_forbid_forever);
				forbidTimeView.setText(time);
			} else if (userInfo.forbidTime > 0) {
				long millis = (userInfo.forbidTime + 1) * 1000L;
				forbidTimer = new ForbidCountdownTimer(this,millis, 1000);
				forbidTimer.start();
			}
		}
	}
	
	@Override
	public void unregister() {
		// The timer is cancelled before super.unregister so no tick touches the views afterwards.
		if (forbidTimer != null) {
			forbidTimer.cancel();
			forbidTimer = null;
		}
		super.unregister();
	}	
	
	@Override
	public void OnMessageReceived(int type,Message2 message) {
		// The superclass handles the message first; the switch then adds the page-specific
		// handling.
		super.OnMessageReceived(type,message);
		switch (type) {
		case 18:		
			UserInfo user = ((UserInfoResponse) message).user;
			// A null user leaves the current data and timer as they are.
			if (user != null) {
				AccountStore.setCurrentUser(user);				
				userInfo = user;			
				refreshUserInfo();
				updateForbidTime();
			}
			break;
		case 101:
			// Type 101 carries the dynamic count, which is stored in AccountStore before the
			// redraw reads it from there.
			AccountStore.setDynamicCount(((DynamicInfoNumResponse)message).dynamicInfoNum);
			refreshUserInfo();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onAttachedToWindow() {
		String title = getErrorText(etext_title_user_info);
		presenter.onEvent(userInfoTitleType, title);
		// Registration is paired with the unregister in onDetachedFromWindow.
		EventBus.getDefault().register(this);
		if (userInfo != null) {//初始数据
			// The store's user replaces the held one but keeps the held forbidTime. That value may
			// already have been counted down by ForbidCountdownTimer, which always decrements
			// whatever object userInfo refers to.
			int forbidTime = userInfo.forbidTime;
			userInfo = AccountStore.getCurrentUser();
			userInfo.forbidTime = forbidTime;
			refreshUserInfo();
			sendRequest(new SessionRequest(1));//发送一个获取当前动态数量的请求
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}
	/**
	 * EventBus calls this on the main thread by its method name. It reads the count from
	 * AccountStore, not from the event, and updates only the dynamic row and the red point.
	 */
	public void onEventMainThread(DynamicCountChangedEvent event){
		int num=AccountStore.getDynamicCount();
		String dynamic = getErrorText(etext_user_info_my_dynamic)
				+ " (" + num + ")";
		dynamicCountView.setText(dynamic);
		if(num!=0){
			newsRedPoint.setVisibility(VISIBLE);
		}else{
			newsRedPoint.setVisibility(INVISIBLE);
		}
	}	
}
