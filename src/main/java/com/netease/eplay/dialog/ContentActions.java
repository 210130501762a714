package com.netease.eplay.dialog;

import android.view.View;

import com.netease.eplay.R;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.ui.AgreementView;
import com.netease.eplay.ui.BbsDialog;
import com.netease.eplay.ui.CommunityRulePanel;
import com.netease.eplay.ui.FriendRecommendView;
import com.netease.eplay.ui.FriendRequestView;
import com.netease.eplay.ui.FriendSearchView;
import com.netease.eplay.ui.NewPostReplyView;
import com.netease.eplay.ui.PageManager;
import com.netease.eplay.ui.PhotoGridView;
import com.netease.eplay.ui.PostContentView;
import com.netease.eplay.ui.GamePostContentView;
import com.netease.eplay.ui.RefinedPostListView;
import com.netease.eplay.ui.PostReplyView;
import com.netease.eplay.ui.UserDiscussListView;
import com.netease.eplay.ui.UserInfoEditView;
import com.netease.eplay.ui.UserInfoView;
import com.netease.eplay.ui.MyProfileView;
import com.netease.eplay.ui.UserProfileView;
import com.netease.eplay.ui.UserLikeListView;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.view.MessageToast;

import java.util.ArrayList;

/**
 * Navigation inside the BbsDialog. Each action builds a page with the dialog as its presenter
 * and pushes it on PageManager; the callback, where given, is told when that page is closed.
 */
public class ContentActions {

    public static void goBack() {
        PageManager.getInstance().goBack();
    }

    public static View getCurrentPage() {
        return PageManager.getInstance().getCurrentPage();
    }

    /** Game post detail; id may be a reply id. */
    public static void openPost(long id, PostViewCallback callback) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new GamePostContentView(dialog.getContext(), dialog, id), callback);
    }

    /** Global post detail. */
    public static void showPostDetail(long postId, PostViewCallback callback) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new PostContentView(dialog.getContext(), dialog, postId), callback);
    }

    /** Reply editor; from a game thread (game) it sends the game's reply, else the global one. */
    public static void reply(long targetId, int count, boolean game) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new PostReplyView(dialog.getContext(), dialog, targetId, count, game), null);
    }

    /** Global new post: the editor sends the global post (501) and then shows the global list. */
    public static void showNewPostDialog(ArrayList types) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new NewPostReplyView(dialog.getContext(), dialog, types, true), null);
    }

    public static void openNewPost(ArrayList types) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new NewPostReplyView(dialog.getContext(), dialog, types, false), null);
    }

    public static void openRefinedList(int refinedCount) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new RefinedPostListView(dialog.getContext(), dialog, refinedCount), null);
    }

    public static void openMyProfile(boolean unused) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new MyProfileView(dialog.getContext(), dialog), null);
    }

    public static void openUserProfile(int userId) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new UserProfileView(dialog.getContext(), dialog, userId), null);
    }

    /** A player from the game fromGameId, with that game's name, icon and url. */
    public static void openGameUserProfile(int fromGameId, int userId, String gameName, String gameIcon, String gameUrl) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new UserInfoView(dialog.getContext(), dialog, fromGameId, userId, gameName, gameIcon, gameUrl), null);
    }

    public static void openUserLikes(int userId) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new UserLikeListView(dialog.getContext(), dialog, userId), null);
    }

    /** The user's posts ("my discuss"). */
    public static void openPrivateChat(int userId) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new UserDiscussListView(dialog.getContext(), dialog, userId), null);
    }

    /** Own news; there is no news page, so this shows the own posts. */
    public static void openUserNews() {
        openPrivateChat(AccountStore.getCurrentUser().userId);
    }

    /** Avatar row of the own profile: the profile editor. */
    public static void openUserPhoto() {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new UserInfoEditView(dialog.getContext(), dialog), null);
    }

    /** Profile editor row A. */
    public static void openActionA() {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new AgreementView(dialog.getContext(), dialog), null);
    }

    /** Profile editor row B. */
    public static void openActionB() {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new CommunityRulePanel(dialog.getContext(), dialog), null);
    }

    public static void showProfileIncomplete() {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        MessageToast.makeText(dialog.getContext(),
                ResourceUtil.getString(R.string.etoast_user_info_incomplete), 0).show();
    }

    /** Avatar picker page; the callback reads the chosen path from the closed PhotoGridView. */
    public static void pickAvatar(int version, PostViewCallback callback) {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new PhotoGridView(dialog.getContext(), dialog), callback);
    }

    public static void showFriendRequests() {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new FriendRequestView(dialog.getContext(), dialog), null);
    }

    public static void showFriendSearch() {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new FriendSearchView(dialog.getContext(), dialog), null);
    }

    public static void showGameFriends() {
        BbsDialog dialog = PageManager.getInstance().getDialog();
        PageManager.getInstance().push(new FriendRecommendView(dialog.getContext(), dialog), null);
    }
}
