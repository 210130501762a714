/*
 * Shows another player's profile card: avatar with frame, name, sex icon, exp, an add-friend
 * button and the game the player came from. The constructor stores the target ids, works out
 * sameGame and canOpenGame, then initViews inflates the layout and sends a GameCheckRequest. A
 * UserInfoDetailResponse arriving as message 519 fills every field and sets userInfo, which the
 * button, photo and game-row listeners then read. Friend replies (21, 23) and their failures
 * update AccountStore and redraw the button through updateFriendButton, and load failures of type
 * 519 show a retry screen that resends the GameCheckRequest.
 */
package com.netease.eplay.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.messages.FriendOperationMessage;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.UserInfoDetailResponse;
import com.netease.eplay.network.GameCheckRequest;
import com.netease.eplay.network.GameSwitchRequest;
import com.netease.eplay.network.Request;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.data.UserCache;
import com.netease.eplay.util.ContentViewUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ResourceUtil;

public class UserInfoView extends StatefulFrameLayout {

    /**
     * Sent to presenter.onEvent together with the page title in onAttachedToWindow.
     */
    public final static int MSG_USER_INFO = 41;

    private ImageView userPhoto, photoFrame;
    private TextView nameView, expView;
    private Button addFriendButton;
    private ImageView gameIconView;
    private TextView fromGameView;
    private TextView gameNameView;

    /**
     * userInfo stays null until a 519 message carries a non-null user; PhotoClickListener and
     * showLoading check for null, while the friend-button code reads it directly. gameId and
     * userId are package-visible so the reload listeners can rebuild the request.
     */
    UserInfo userInfo;
    int gameId, userId;
    private String gameName, gameIconUrl, browserUrl;
    /**
     * True when the profile's game id equals this app's id; only then are real friend actions
     * offered and the profile stored in UserCache.
     */
    private boolean sameGame;

    /**
     * Assigned only in the constructor, so a login after construction does not change it.
     */
    boolean canOpenGame;

    public UserInfoView(Context context, StatusCallback callback, int fromGameId,
            int uid, String name, String gameIcon, String gameUrl) {
        super(context);
        this.presenter = callback;

        gameId = fromGameId;
        userId = uid;
        gameName = name;
        gameIconUrl = gameIcon;
        browserUrl = gameUrl;

        // E.g. fromGameId 5 with app id 5 gives true; any other id sends the button to
        // LoginRequiredClickListener.
        sameGame = (fromGameId == EPlayManager.getInstance().getAppId());
        // Needs the player's user info and a non-empty browserUrl. A null or "" URL leaves the
        // game row without a click listener, and LoginRequiredClickListener then shows the
        // download prompt.
        canOpenGame = AccountStore.isLoggedIn() && browserUrl != null
                && browserUrl.length() != 0;

        initViews(context);
    }

    /**
     * Inflates the profile layout into this view, wires the photo and game-row listeners, shows
     * the loading state and sends the profile request; the result arrives later in
     * OnMessageReceived or in the failure callbacks.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View partView = inflater.inflate(R.layout.eplay_l_global_user_info,
                this);

        // find view by ids
        userPhoto = (ImageView) partView.findViewById(R.id.userPhoto);
        nameView = (TextView) partView.findViewById(R.id.userName);
        expView = (TextView) partView.findViewById(R.id.userExpValue);

        addFriendButton = (Button) partView.findViewById(R.id.btn_add_friend);

        gameIconView = (ImageView) partView.findViewById(R.id.imageView1);
        fromGameView = (TextView) partView.findViewById(R.id.textView1);
        gameNameView = (TextView) partView.findViewById(R.id.textView2);

        // The avatar's parent is wrapped in a generated frame view; its frame image is kept in
        // photoFrame for applyAvatarFrame once the user loads, and layout2 is searched inside this
        // generated view.
        ViewGroup attachView = (ViewGroup) userPhoto.getParent();
        View generatedView = ContentViewUtil.wrapAvatarFrame(getContext(),
                attachView);
        photoFrame = ContentViewUtil.findAvatarFrame((ViewGroup) generatedView);

        // user photo event
        userPhoto.setOnClickListener(new PhotoClickListener(this));

        if (canOpenGame) {
            LinearLayout layout2 = (LinearLayout) generatedView
                    .findViewById(R.id.layout2);
            layout2.setOnClickListener(new BrowserClickListener(this));
        }

        showLoadingDelayed();

        sendRequest(new GameCheckRequest(gameId, userId));
    }

    /**
     * Opens the game page: once userInfo is set, it sends a GameSwitchRequest with no callback,
     * then starts an ACTION_VIEW intent for browserUrl from ResourceUtil's context. Any exception,
     * such as no activity for the URL, is logged and swallowed. Called by BrowserClickListener and
     * LoginDialogCallback.
     */
    final void showLoading() {
        if (userInfo != null) {
            try {
                EplayLog.info("Open browser for " + gameId);
                MessageDispatcher
                        .getInstance()
                        .sendAsync(new GameSwitchRequest(gameId), null);

                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(browserUrl));
                ResourceUtil.getContext().startActivity(i);
            } catch (Exception e) {
                EplayLog.logException(e);
            }
        }
    }

    /**
     * Picks the button text and listener from AccountStore, checked in order: already friend,
     * invited, pending request, else add. E.g. a same-game user with a pending request gets the
     * accept text and AcceptInviteClickListener. Players from another game always get the add text
     * with LoginRequiredClickListener.
     */
    private void updateFriendButton() {
        // button add friend event
        if (sameGame) {
            if (AccountStore.isFriend(userInfo.userId)) {
                addFriendButton.setText(getErrorText(R.string.etext_user_info_have_been_friend));
            } else {
                if (AccountStore.hasInvited(userInfo.userId)) {
                    addFriendButton.setText(getErrorText(R.string.etext_user_info_have_invited));
                    // Removing the listener makes taps do nothing while the invite is outstanding.
                    addFriendButton.setOnClickListener(null);
                } else if (AccountStore.isRequestPending(userInfo.userId)) {
                    addFriendButton.setText(getErrorText(R.string.etext_user_info_accept_invite));
                    addFriendButton.setOnClickListener(new AcceptInviteClickListener(this));
                } else {
                    addFriendButton.setText(getErrorText(R.string.etext_user_info_add_friend));
                    addFriendButton.setOnClickListener(new AddFriendClickListener(this));
                }
            }
        } else {
            addFriendButton.setText(getErrorText(R.string.etext_user_info_add_friend));
            addFriendButton.setOnClickListener(new LoginRequiredClickListener(this));
        }
    }

    /**
     * Picks the female icon, then male, else unknown, and puts it right of the name; a null
     * drawable is passed through, which leaves no right-hand icon.
     */
    private void updateSexIcon() {
        Drawable drawable;
        if (userInfo.sex.isFemale()) {
            drawable = ResourceUtil
                    .getDrawable(R.drawable.eplay_sex_woman);
        } else if (userInfo.sex.isMale()) {
            drawable = ResourceUtil
                    .getDrawable(R.drawable.eplay_sex_man);
        } else {
            drawable = ResourceUtil
                    .getDrawable(R.drawable.eplay_sex_unknown);
        }
        if (drawable != null) {
            // 必须设置图标大小,否则不显示
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
        }
        // 设置图标
        nameView.setCompoundDrawables(null, null, drawable, null);
        // 设置间距
        nameView.setCompoundDrawablePadding(ResourceUtil
                .getDimensionPixelSize(R.dimen.edimen_user_info_top_sex_marging_left));
    }

    @Override
    public void OnMessageReceived(int message, Message2 obj) {
        super.OnMessageReceived(message, obj);
        switch (message) {
        // Only a non-null user replaces userInfo and fills the card; a null user leaves the view
        // as it was.
        case 519: {
            UserInfo user = ((UserInfoDetailResponse) obj).user;
            if (user != null) {
                userInfo = user;

                // set name
                nameView.setText(userInfo.nickname);
                // The add-friend button is made visible here, once a user has loaded, just before
                // updateFriendButton sets its text and listener.
                addFriendButton.setVisibility(View.VISIBLE);

                updateFriendButton();
                updateSexIcon();

                expView.setText(String.format(getErrorText(R.string.etext_user_info_user_exp),
                        userInfo.expVal));

                // photo
                ImageLoader
                        .load(0, userInfo.avatarUrl, userPhoto);
                // photoFrame comes from initViews, so the frame is applied to the wrapper built
                // there.
                ContentViewUtil.applyAvatarFrame(userPhoto, photoFrame,
                        userInfo.avatarFrame);

                fromGameView.setText(getErrorText(R.string.etext_user_info_from_game));
                gameNameView.setText(gameName);

                // The game row shows the from-game label, the game name and its icon, all taken
                // from constructor arguments rather than the reply.
                ImageLoader.load(14,
                        gameIconUrl, gameIconView);

                // Only a profile from this game (sameGame) is kept in UserCache.
                if (sameGame) {
                    UserCache.put(userInfo);
                }
            }
            break;
        }

        // Message 21 marks the invite state and refreshes the button; a failure only refreshes it.
        case 21:
            AccountStore.addSentRequest(userInfo.userId);
            updateFriendButton();
            break;

        // Only result 0 counts, and the id taken from the message, not from userInfo, is stored as
        // a friend.
        case 23: {
            FriendOperationMessage msg = (FriendOperationMessage) obj;
            if (msg.result == 0) {
                AccountStore.addFriend(msg.userId);
                updateFriendButton();
            }
            break;
        }

        default:
            break;
        }
    }

    /**
     * Calls super first, then reacts by the failed request's type; other types get only the super
     * handling.
     */
    @Override
    public void OnMessageRecvFailed(Request request, RecvError error) {
        super.OnMessageRecvFailed(request, error);
        switch (request.getType()) {
        case 519:
            // A failed profile load shows the retry screen, whose listener resends
            // GameCheckRequest with the stored ids.
            showLoadFailedRetry(new ReloadOnRecvFailListener(this));
            break;

        case 21:
            // Not sent: the button keeps its add listener, so the player can try again.
            updateFriendButton();
            break;

        case 23:
            // An already-friends error still stores the shown user as a friend and redraws the
            // button, and the accept-failed toast is shown in every case of this branch.
            if (error.getCode() == RecvError.ALREADY_FRIENDS) {
                AccountStore.addFriend(userInfo.userId);
                updateFriendButton();
            }
            showToastRes(R.string.etoast_friends_accept_failed);
            break;

        default:
            break;
        }
    }

    /**
     * Only a profile request that failed to send gets a retry screen; send failures of other types
     * are left to super.
     */
    @Override
    public void OnMessageSendFailed(Request request, SendError error) {
        super.OnMessageSendFailed(request, error);
        switch (request.getType()) {
        case 519:
            showLoadFailedRetry(new ReloadOnSendFailListener(this));
            break;

        default:
            break;
        }
    }

    /**
     * Each attach sends the profile title to the presenter under MSG_USER_INFO, after super has
     * run.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String title = getErrorText(R.string.etext_title_global_user_info);
        presenter.onEvent(MSG_USER_INFO, title);
    }

}
