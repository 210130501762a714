/*
 * Shows one user's profile and lets the player act on a friendship with that user. initViews
 * inflates the layout, wraps the avatar in a frame, wires the click listeners and requests the
 * user's info. The reply (context 18) fills user, which the avatar preview and the friend-button
 * logic then read. Replies to friend requests (21) and to accepts (23) update AccountStore and
 * call showLoading, which sets the friend button's text and listener from AccountStore. A failed
 * info request shows a retry view, with separate listeners for receive and send failures.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.data.UserCache;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.messages.FriendOperationMessage;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.UserInfoResponse;
import com.netease.eplay.network.Request;
import com.netease.eplay.network.UserInfoRequest;
import com.netease.eplay.util.ContentViewUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

public class UserProfileView extends StatefulFrameLayout {
    private ImageView photoView;
    private ImageView photoBackground;
    private TextView nameView;
    private TextView expView;
    private Button addFriendButton;
    /**
     * Id the profile is requested for; once the reply arrives, user.userId is used instead.
     */
    int userId;
    
    public static final int MODULE_ID = 41;
    
    /**
     * Stays null until a context 18 reply carries a user; AvatarPreviewClickListener and
     * showLoading read it.
     */
    UserInfo user;
    
    private TextView discussCountView;
    private TextView likeCountView;
    
    public UserProfileView(Context context, StatusCallback presenter, int userId) {
        super(context);
        this.presenter = presenter;
        this.userId = userId;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout to this view.
        View contentView = layoutInflater.inflate(R.layout.eplay_l_user_info, this);
        photoView = (ImageView) contentView.findViewById(R.id.userPhoto);
        nameView = (TextView) contentView.findViewById(R.id.userName);
        expView = (TextView) contentView.findViewById(R.id.userExpValue);
        addFriendButton = (Button) contentView.findViewById(R.id.btn_add_friend);
        
        discussCountView = (TextView) contentView.findViewById(R.id.textView2);
        likeCountView = (TextView) contentView.findViewById(R.id.textView3);
        
        RelativeLayout relativeLayout2 = (RelativeLayout) contentView.findViewById(R.id.layout2);
        RelativeLayout relativeLayout3 = (RelativeLayout) contentView.findViewById(R.id.layout3);
        RelativeLayout relativeLayout4 = (RelativeLayout) contentView.findViewById(R.id.layout4);
        RelativeLayout relativeLayout5 = (RelativeLayout) contentView.findViewById(R.id.layout5);
                
        // The avatar's parent is wrapped in a frame, and photoBackground is the frame view later
        // passed to applyAvatarFrame.
        ViewGroup avatarParent = (ViewGroup) photoView.getParent();
        avatarParent = (ViewGroup) ContentViewUtil.wrapAvatarFrame(getContext(), avatarParent);
        photoBackground = ContentViewUtil.findAvatarFrame((ViewGroup) avatarParent);

        photoView.setOnClickListener(new AvatarPreviewClickListener(this));
        
        relativeLayout2.setOnClickListener(new UnlikeClickListener(this));
        relativeLayout3.setOnClickListener(new LikeClickListener(this));
        relativeLayout5.setOnClickListener(new ShareClickListener(this));
        relativeLayout4.setVisibility(View.GONE);

        // The request is sent last, after every view it fills on reply exists.
        showLoadingDelayed();
        sendRequest(new UserInfoRequest(userId));
    }
    
    /**
     * Sets the friend button from AccountStore, checked in this order: friend, invited, request
     * pending, otherwise add. It needs user to be set, so it is only called after a profile reply.
     * For example, a user who is both invited and pending gets the invited text and no listener.
     */
    private void showLoading() {
    	if(AccountStore.isFriend(user.userId)){
    		// Only the text changes here; any listener set for an earlier state stays on the
    		// button.
    		addFriendButton.setText(getErrorText(R.string.etext_user_info_have_been_friend));
    	}else if(AccountStore.hasInvited(user.userId)){
    		addFriendButton.setText(getErrorText(R.string.etext_user_info_have_invited));
    		addFriendButton.setOnClickListener(null);
    	}else if(AccountStore.isRequestPending(user.userId)){
    		addFriendButton.setText(getErrorText(R.string.etext_user_info_accept_invite));
    		addFriendButton.setOnClickListener(new ContentReplyClickListener(this));
    	}else{
    		addFriendButton.setText(getErrorText(R.string.etext_user_info_add_friend));
    		addFriendButton.setOnClickListener(new ProfileAddFriendClickListener(this));
    	}
    }
    
    /**
     * Picks the female, male or unknown icon for the right side of the name. The bounds are set
     * first because setCompoundDrawables uses them, and a null drawable just clears the slot.
     */
    private void updateSexIcon() {
    	// gender.
    	Drawable mDrawable = null;
		if (user.sex.isFemale()) {
			mDrawable = ResourceUtil.getDrawable(R.drawable.eplay_sex_woman);
		} else if (user.sex.isMale()) {
			mDrawable = ResourceUtil.getDrawable(R.drawable.eplay_sex_man);
		} else {
			mDrawable = ResourceUtil.getDrawable(R.drawable.eplay_sex_unknown);
		}
		
		// set bound to the drawable
		if (mDrawable != null)
			mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
		nameView.setCompoundDrawables(null, null, mDrawable, null);//left ,top ,right ,bottom
		nameView.setCompoundDrawablePadding(ResourceUtil.getDimensionPixelSize(R.dimen.edimen_user_info_top_sex_marging_left));
    }
    
    @Override
    public void OnMessageReceived(int context, Message2 message) {
        super.OnMessageReceived(context, message);
        switch(context) {
        case 18: {
            UserInfoResponse response = (UserInfoResponse) message;
            // A reply without a user changes nothing and leaves user null.
            if(response.user != null){
            	user = response.user;
                nameView.setText(user.nickname);
                addFriendButton.setVisibility(View.VISIBLE);
                showLoading();
                updateSexIcon();
                // The resource string is used as a format pattern, with expVal as its argument.
                expView.setText(String.format(getErrorText(R.string.etext_user_info_user_exp), user.expVal));
                
            	ImageLoader.load(0, user.avatarUrl, photoView);
            	ContentViewUtil.applyAvatarFrame(photoView, photoBackground, user.avatarFrame);
            	
            	// Each label is the resource text followed by the count in brackets; for example,
            	// a talkCount of 12 gives "<label> (12)".
            	String discuss = getErrorText(R.string.etext_user_info_user_discuss) + " (" + user.talkCount + ")";
                discussCountView.setText(discuss);
                String like2 = getErrorText(R.string.etext_user_info_user_like) + " (" + user.likedCount + ")";
                likeCountView.setText(like2);
                
                UserCache.put(user);
            }
            break;
        }
        case 21: {
            // Recorded before calling showLoading, which reads AccountStore to pick the button
            // state.
            AccountStore.addSentRequest(user.userId);
            showLoading();
        	break;
        }
        case 23: {
        	FriendOperationMessage response = (FriendOperationMessage) message;
            // Only result 0 adds the friend; any other result leaves the button as it was.
            if(response.result == 0){
            	AccountStore.addFriend(response.userId);
                showLoading();
            }
        	break;
        }
        }
    }

	@Override
	public void OnMessageRecvFailed(Request request, RecvError error) {
		super.OnMessageRecvFailed(request, error);
		switch(request.getType()) {
        case 18: {
            showLoadFailedRetry(new ProfileRecvRetryClickListener(this));
        	break;
        }
        case 21: {
        	// Not sent: the button keeps its add listener, so the player can try again.
        	showLoading();
        	break;
        }
        case 23: {
        	// An already-friends error removes the pending request and refreshes the button; the
        	// failure toast below is shown for every accept failure, including this one.
        	if(error.getCode() == RecvError.ALREADY_FRIENDS){
        		AccountStore.removeFriendRequest(user.userId);
        		showLoading();
        	}
        	
        	showToastRes(R.string.etoast_friends_accept_failed);

        	break;
        }
        }
	}
    
	@Override
	public void OnMessageSendFailed(Request request, SendError error) {
		super.OnMessageSendFailed(request, error);
		switch(request.getType()) {
		case 18: {
			// A send failure of the info request uses its own retry listener, separate from the
			// one for receive failures.
			showLoadFailedRetry(new ProfileSendRetryClickListener(this));
			break;
		}
		}
	}

	@Override
	protected void onAttachedToWindow() {
        // super runs before the module id and title are reported to the presenter.
        super.onAttachedToWindow();
        
        String title = getErrorText(R.string.etext_title_user_info);
        presenter.onEvent(MODULE_ID, title);
	}
}
