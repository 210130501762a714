/*
 * Opens the player-facing screens through PageManager as a logged-in player: friends, friend
 * search and recommendations, profiles, the profile editor, discussions, likes, rules, the
 * agreement and image preview. Meanwhile other players on their own Connections act on the server
 * and read it back. Helpers find views by exact text under the current page, wait for page
 * classes, and reach each screen by its usual path of taps. The tests take uids to follow
 * registration order: players made before logIn are self - 1 and self - 2, and one made after it
 * is self + 1. A ContentProvider serves one gallery photo, and reflection reaches private fields
 * of the server, RankCache and ImagePreviewDialog.
 */
package com.netease.eplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.api.StandInTest;
import com.netease.eplay.cache.RankCache;
import com.netease.eplay.content.Content;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.dialog.ImagePreviewDialog;
import com.netease.eplay.messages.FriendOperationMessage;
import com.netease.eplay.messages.ListResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.ThemeListResponse;
import com.netease.eplay.network.AcceptFriendRequest;
import com.netease.eplay.network.FriendListRequest;
import com.netease.eplay.network.PostLikeRequest;
import com.netease.eplay.network.PublishPostRequest;
import com.netease.eplay.network.PublishReplyRequest;
import com.netease.eplay.network.SearchFriendRequest;
import com.netease.eplay.network.ThemeListRequest;
import com.netease.eplay.protocol.Connection;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CommunityServer;

/** The community screens, opened and used as a player does, against the stand-in server. */
public class PlayerScreensTest extends StandInTest {

    /** The first visible view under view showing exactly this text, or null. */
    private static View withText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree because the search stops there; the
        // text must match exactly, not in part.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(int id) {
        View view = page().findViewById(id);
        // Gives null both when the id is absent and when its view is not a TextView.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private View awaitText(String text) throws InterruptedException {
        View[] found = new View[1];
        // The view is stored from inside the lambda, so the caller gets the same view the wait
        // saw.
        await(() -> page() != null && (found[0] = withText(page(), text)) != null);
        return found[0];
    }

    private void awaitPage(Class<?> screen) throws InterruptedException {
        await(() -> screen.isInstance(page()));
    }

    /** Opens the community (its home page loads the player's profile), then the given page. */
    private void open(int page) throws InterruptedException {
        // The home page loads the player's profile; waiting for the current user keeps the next
        // page from opening before it is known.
        manager.showPage(PageManager.PAGE_HOME);
        await(() -> AccountStore.getCurrentUser() != null);
        manager.showPage(page);
    }

    /** Opens friend search with the friend list's action button, which shows the search icon. */
    private void openFriendSearch() throws InterruptedException {
        open(PageManager.PAGE_FRIEND_LIST);
        awaitPage(FriendListView.class);
        ImageButton search = (ImageButton) PageManager.getInstance().getDialog().findViewById(R.id.buttonAction);
        // The button must show the platform search icon, checked by the resource it was created
        // from.
        assertEquals(android.R.drawable.ic_menu_search, shadowOf(search.getDrawable()).getCreatedFromResId());
        tap(search);
        awaitPage(FriendSearchView.class);
    }

    /** Opens the page of a player recommended from the game, through friend search. */
    private void openRecommendedPlayer(int uid) throws InterruptedException {
        openFriendSearch();
        tap(page().findViewById(R.id.findFromGame));
        awaitPage(FriendRecommendView.class);
        tap(awaitText("user" + uid));
        awaitPage(UserProfileView.class);
    }

    /** Opens the profile editor from the player's page. */
    private void openProfileEditor() throws InterruptedException {
        open(PageManager.PAGE_MY_PROFILE);
        awaitPage(MyProfileView.class);
        tap(page().findViewById(R.id.layout1));
        awaitPage(UserInfoEditView.class);
    }

    /** The reply to request; pushes that came first are read and skipped. */
    private static Message2 ask(Connection player, Object request, Class<?> reply) {
        // Up to six requests in all, the first plus five retries; each retry sends the request
        // again, so replies of other classes are read and dropped. If none matches, the assertion
        // fails with the last message as its text.
        Message2 m = player.request(request);
        for (int i = 0; i < 5 && !reply.isInstance(m); i++) m = player.request(request);
        assertTrue(String.valueOf(m), reply.isInstance(m));
        return m;
    }

    private static int friendCount(Connection player, int uid) {
        return ((ListResponse) ask(player, new FriendListRequest(uid), ListResponse.class)).items.size();
    }

    /** The player accepts an invitation from inviter, which the server must hold. */
    private static void acceptsInvitationFrom(Connection player, int inviter) throws InterruptedException {
        boolean[] accepted = {false};
        // Once an accept succeeds the flag short-circuits any later poll, so no second accept is
        // sent; an error reply, such as one before the invitation reaches the server, makes the
        // wait try again.
        await(() -> accepted[0] || (accepted[0] = !ask(player, new AcceptFriendRequest(inviter), FriendOperationMessage.class).isError()));
    }

    /** The stand-in's record of a player, as the community's staff would change it. */
    @SuppressWarnings("unchecked")
    private JSONObject record(int uid) throws Exception {
        // Reads the server's private users map by reflection; the object returned is the one held
        // in the map, so changing it changes what the server answers.
        java.lang.reflect.Field users = CommunityServer.class.getDeclaredField("users");
        users.setAccessible(true);
        return ((java.util.Map<Integer, JSONObject>) users.get(server)).get(uid);
    }

    /** The id of the newest post in forum type 2, as another player sees it. */
    private static long newestPost(Connection player) throws InterruptedException {
        ThemeListResponse[] list = new ThemeListResponse[1];
        // The list is kept in the array so that the id comes from the same reply the wait
        // accepted.
        await(() -> (list[0] = (ThemeListResponse) ask(player, new ThemeListRequest(2, 0), ThemeListResponse.class)).themes.size() > 0);
        return ((Content) list[0].themes.get(0)).contentId;
    }

    @Test
    public void s9FriendListShowsAFriendMadeByInvitationAndOpensTheirPage() throws Exception {
        int self = logIn("s9-player");
        Connection other = otherPlayer("s9-friend");
        // The other player's search for the player's uid reaches the player as an invitation,
        // which the player accepts from uid self + 1 through the dispatcher.
        other.request(new SearchFriendRequest(String.valueOf(self)));
        MessageDispatcher.getInstance().send(new AcceptFriendRequest(self + 1), null);
        await(() -> friendCount(other, self + 1) == 1);

        open(PageManager.PAGE_FRIEND_LIST);

        tap(awaitText("user" + (self + 1)));
        awaitPage(UserProfileView.class);
        awaitText("user" + (self + 1));
        other.close();
    }

    @Test
    public void s9AndS13OpenStraightAfterLoginWithThePlayersInfo() throws Exception {
        int self = logIn("s9-s13-player");
        await(() -> AccountStore.getCurrentUser() != null); // the login's user info (48)

        manager.showPage(PageManager.PAGE_FRIEND_LIST);
        awaitPage(FriendListView.class);
        // The friend list must not show its no-user-info text, since the login already brought the
        // player's info.
        assertNull(withText(page(), activity.getString(R.string.etext_friends_no_user_info)));
        manager.showPage(PageManager.PAGE_MY_PROFILE);
        awaitText("user" + self);
    }

    @Test
    public void s10AnAcceptedInvitationMakesAFriendInTheList() throws Exception {
        int self = logIn("s10-player");
        Connection other = otherPlayer("s10-friend");
        other.request(new SearchFriendRequest(String.valueOf(self)));

        open(PageManager.PAGE_FRIEND_LIST);
        // textView2 shows 1 for the one invitation, and its parent is the row that opens the
        // requests.
        await(() -> page() instanceof FriendListView && "1".equals(text(R.id.textView2)));
        tap((View) page().findViewById(R.id.textView2).getParent());
        awaitPage(FriendRequestView.class);
        awaitText("user" + (self + 1));
        // showBtn reveals the block, ignore and accept actions.
        tap(page().findViewById(R.id.showBtn));
        awaitText(activity.getString(R.string.etext_friends_block));
        awaitText(activity.getString(R.string.etext_friends_ignore));
        tap(awaitText(activity.getString(R.string.etext_user_info_accept_invite)));
        await(() -> AccountStore.isFriend(self + 1)); // the server's list, after its push 100
        // Back returns to the friend list, which must now show the new friend.
        PageManager.getInstance().getDialog().onBackPressed();

        awaitPage(FriendListView.class);
        awaitText("user" + (self + 1));
        other.close();
    }

    @Test
    public void s11SelectedRecommendationsGetInvitations() throws Exception {
        // Two players registered before the reader, so their uids are self - 2 and self - 1.
        otherPlayer("s11-eve").close();
        otherPlayer("s11-fynn").close();
        int self = logIn("s11-player");

        openFriendSearch();
        tap(page().findViewById(R.id.findFromGame));
        awaitPage(FriendRecommendView.class);
        for (int invitee = self - 2; invitee < self; invitee++) {
            // The loop below climbs to the row in the list so that its checkbox can be found.
            View row = awaitText("user" + invitee);
            while (!(row.getParent() instanceof AbsListView)) row = (View) row.getParent();
            row.findViewById(R.id.MarkToAddcheckBox).performClick();
        }
        tap(page().findViewById(R.id.buttonSendAddFriend));
        // Both invitees must be marked as invited before their pages are opened.
        await(() -> AccountStore.hasInvited(self - 2) && AccountStore.hasInvited(self - 1)); // the reply came
        for (int invitee = self - 2; invitee < self; invitee++) { // each invitee's page
            tap(awaitText("user" + invitee));
            awaitPage(UserProfileView.class);
            awaitText(activity.getString(R.string.etext_user_info_have_invited));
            tap(PageManager.getInstance().getDialog().findViewById(R.id.buttonBack));
            awaitPage(FriendRecommendView.class);
        }

        // s11-eve, uid self - 2, can accept only if the invitation sent by the button is on the
        // server.
        Connection other = otherPlayer("s11-eve");
        acceptsInvitationFrom(other, self);
        other.close();
    }

    @Test
    public void s12TheFriendListsActionButtonOpensFriendSearchWhichFindsFriendsFromTheGame() throws Exception {
        otherPlayer("s12-other").close();
        int self = logIn("s12-player");

        openFriendSearch();
        View find = awaitText(activity.getString(R.string.etext_friends_find_from_game));
        // The text sits inside the findFromGame layout, so tapping it opens the recommendations.
        assertEquals(R.id.findFromGame, ((View) find.getParent()).getId());
        tap(find);

        awaitPage(FriendRecommendView.class);
        awaitText("user" + (self - 1));
    }

    @Test
    public void s13ThePlayersPageShowsNewsFromTheServerAndOpensIt() throws Exception {
        int self = logIn("s13-player");
        MessageDispatcher.getInstance().send(new PublishPostRequest(2, "S13 post", null), null);
        Connection other = otherPlayer("s13-other");
        other.request(new PublishReplyRequest(newestPost(other), 1, "S13 reply", null));
        record(self).put("ForbidTime", 30 * 24 * 3600); // banned for 30 days

        open(PageManager.PAGE_MY_PROFILE);
        awaitPage(MyProfileView.class);
        awaitText("user" + self);
        // 30 × 24 × 3600 = 2,592,000 seconds, or 720 hours; the regex takes "720:00:00", or
        // "719:59:.." if a second has passed.
        await(() -> page().findViewById(R.id.forbidTimeView).isShown() && text(R.id.forbidTimeView).matches("Banned for 7(20:00:00|19:59:..)"));
        // The player's own page has no add-friend button.
        assertEquals(View.GONE, page().findViewById(R.id.btn_add_friend).getVisibility());
        // textView4 ends with the news count, one reply here, and the red point marks unread news.
        await(() -> text(R.id.textView4).endsWith("(1)"));
        assertEquals(View.VISIBLE, page().findViewById(R.id.myNewsRedPoint).getVisibility());
        tap(page().findViewById(R.id.layout4));

        // The red point on the profile page, kept first in PageManager.pages, is cleared as soon
        // as the news row is tapped.
        assertEquals(View.INVISIBLE, ((MyProfileView) PageManager.getInstance().pages.get(0)).newsRedPoint.getVisibility());
        awaitPage(UserDiscussListView.class);
        awaitText("S13 post");
        other.close();
    }

    @Test
    public void s14AnotherPlayersPageSendsAFriendInvitation() throws Exception {
        otherPlayer("s14-other").close();
        int self = logIn("s14-player");

        openRecommendedPlayer(self - 1);
        awaitText("user" + (self - 1));
        assertTrue(withText(page().findViewById(R.id.layout5), activity.getString(R.string.etext_report)) != null);
        tap(awaitText(activity.getString(R.string.etext_user_info_add_friend)));

        Connection other = otherPlayer("s14-other");
        acceptsInvitationFrom(other, self);
        other.close();
    }

    @Test
    public void s14AnInvitationTheServerRefusesCanBeSentAgain() throws Exception {
        Connection other = otherPlayer("s14-refused-other");
        int self = logIn("s14-refused");

        openRecommendedPlayer(self - 1);
        Connection device = otherPlayer("s14-refused"); // meanwhile friends on the player's other device
        other.request(new SearchFriendRequest(String.valueOf(self)));
        // Now the two are friends, so the add-friend button on the page already open is stale.
        acceptsInvitationFrom(device, self - 1);
        tap(awaitText(activity.getString(R.string.etext_user_info_add_friend)));

        // The server's refusal, its error 4, shows as a toast, and the button keeps its click
        // listener so the invitation can be sent again.
        await(() -> CommunityServer.ERRORS.get(4).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(awaitText(activity.getString(R.string.etext_user_info_add_friend)).hasOnClickListeners());
    }

    @Test
    public void s16EditingTheNicknameAndSavingChangesItOnTheServer() throws Exception {
        int self = logIn("s16-player");

        openProfileEditor();
        assertEquals("user" + self, ((EditText) page().findViewById(R.id.userName)).getText().toString());
        awaitText(activity.getString(R.string.etext_title_agreement));
        awaitText(activity.getString(R.string.etext_title_community_rule));
        awaitText(activity.getString(R.string.etext_user_info_female));
        awaitText(activity.getString(R.string.etext_user_info_male));
        assertEquals(activity.getString(R.string.etext_user_info_phone), ((EditText) page().findViewById(R.id.userPhoneNumber)).getHint().toString());
        assertEquals(activity.getString(R.string.etext_user_info_email), ((EditText) page().findViewById(R.id.userEmail)).getHint().toString());
        ((EditText) page().findViewById(R.id.userName)).setText("Ann16");
        ((EditText) page().findViewById(R.id.userPhoneNumber)).setText("12345");
        ((EditText) page().findViewById(R.id.userEmail)).setText("ann@example.com");
        tap(page().findViewById(R.id.saveUserInfoBtn));

        // The save has gone through once the local self info carries the new nickname.
        await(() -> "Ann16".equals(AccountStore.getSelfInfo().nickname));
        awaitPage(MyProfileView.class); // the editor closes itself after saving
        // Reads the player back from the server through the API to check that the nickname reached
        // it.
        api.getUserInfo(self, listener);
        assertEquals("Ann16", answer(0).getJSONObject("Content").getString("Name"));
    }

    /** The device's gallery: one photo, at Gallery.path. */
    public static class Gallery extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gives one row whatever the selection or order asked for.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            // _ID gets 1 and every other requested column gets the photo path, so any path column
            // points at the same file.
            for (int i = 0; i < columns.length; i++) row[i] = MediaStore.Images.Media._ID.equals(columns[i]) ? (Object) 1L : path;
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void s16AnAvatarPickedFromTheGalleryIsUploadedOnSave() throws Exception {
        int self = logIn("s16-photo");
        // Set before the provider is registered; query reads this static on each call.
        Gallery.path = photo(40, 30, Color.RED).getPath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openProfileEditor();

        tap(page().findViewById(R.id.layout1));
        awaitPage(PhotoGridView.class);
        // Waits until the grid's list holds its single photo, the one row the gallery gives.
        await(() -> ((ViewGroup) page()).getChildAt(0) instanceof AbsListView && ((ViewGroup) ((ViewGroup) page()).getChildAt(0)).getChildCount() == 1);
        tap(((ViewGroup) ((ViewGroup) page()).getChildAt(0)).getChildAt(0));
        awaitPage(UserInfoEditView.class);
        ((EditText) page().findViewById(R.id.userPhoneNumber)).setText("12345");
        ((EditText) page().findViewById(R.id.userEmail)).setText("eve@example.com");
        tap(page().findViewById(R.id.saveUserInfoBtn));

        awaitPage(MyProfileView.class); // the editor closes itself after saving
        api.getUserInfo(self, listener);
        JSONObject content = answer(0).getJSONObject("Content");
        assertTrue(content.getString("Photo").length() > 0);
        // (20, 15) is the centre of the 40x30 photo; JPEG can shift colours slightly, so the
        // bounds allow some error.
        int shown = BitmapFactory.decodeFile(content.getString("PhotoPath")).getPixel(20, 15);
        assertTrue(Color.red(shown) > 240 && Color.green(shown) < 16); // red, through JPEG
    }

    @Test
    public void s17ThePlayersDiscussionsListTheirPostsAndOpenThem() throws Exception {
        logIn("admin-s17"); // an administrator, whose rows show a badge
        MessageDispatcher.getInstance().send(new PublishPostRequest(2, "S17 post", null), null);
        MessageDispatcher.getInstance().send(new PublishPostRequest(2, "S17 post with four images", fourImages()), null);
        Connection fan = otherPlayer("s17-fan");
        ThemeListResponse[] list = new ThemeListResponse[1];
        await(() -> (list[0] = (ThemeListResponse) ask(fan, new ThemeListRequest(2, 0), ThemeListResponse.class)).themes.size() == 2);
        // The post at index 1 of the two is the one the fans then like.
        long id = ((Content) list[0].themes.get(1)).contentId;
        // Three likes on it, from fan and two more players.
        for (Connection c : new Connection[] {fan, otherPlayer("s17-fan-2"), otherPlayer("s17-fan-3")})
            c.request(new PostLikeRequest(id)); // "S17 post" refined
        MessageDispatcher.getInstance().send(new PublishReplyRequest(id, 0, "S17 reply", null), null);

        open(PageManager.PAGE_MY_PROFILE);
        awaitPage(MyProfileView.class);
        tap(page().findViewById(R.id.layout2));
        awaitPage(UserDiscussListView.class);
        View post = awaitText("S17 post with four images");
        // the reply's row, bound again for the refined post as the list recycles rows: its badge and counts
        View row = recycled(awaitText("S17 reply"), "S17 post");
        // The row's badge and visible reply count are checked after the list bound it again.
        assertEquals(R.drawable.eplay_post_author_refined, badge(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.replyView).getVisibility());
        tap(post);

        // Tapping the post leaves the list, and the next page shows its text.
        await(() -> !(page() instanceof UserDiscussListView));
        awaitText("S17 post with four images");
    }

    @Test
    public void s18ThePlayersLikesShowWhoLikedTheirPosts() throws Exception {
        int self = logIn("s18-player");
        MessageDispatcher.getInstance().send(new PublishPostRequest(2, "S18 post", null), null);
        MessageDispatcher.getInstance().send(new PublishPostRequest(2, "S18 second post", null), null);
        Connection other = otherPlayer("s18-other");
        await(() -> ((ThemeListResponse) ask(other, new ThemeListRequest(2, 0), ThemeListResponse.class)).themes.size() == 2);
        for (Object post : ((ThemeListResponse) ask(other, new ThemeListRequest(2, 0), ThemeListResponse.class)).themes)
            other.request(new PostLikeRequest(((Content) post).contentId)); // two likes, mostly in one second

        open(PageManager.PAGE_MY_PROFILE);
        awaitPage(MyProfileView.class);
        tap(page().findViewById(R.id.layout3));

        awaitPage(UserLikeListView.class);
        // The liker registered right after the player, so their uid is self + 1.
        awaitText("user" + (self + 1));
        // visibleLikes holds one entry for each of the two liked posts.
        await(() -> ((UserLikeListView) page()).visibleLikes.size() == 2); // a row for each liked post
        other.close();
    }

    @Test
    public void s19CommunityRulesShowTheServersRanks() throws Exception {
        // Clearing RankCache's private ranks before login lets the wait below see the login's
        // ranks arrive.
        java.lang.reflect.Field ranks = RankCache.class.getDeclaredField("ranks");
        ranks.setAccessible(true);
        ranks.set(RankCache.getInstance(), null);
        logIn("s19-player");
        await(() -> RankCache.getInstance().getRanks() != null); // the login's ranks came
        ranks.set(RankCache.getInstance(), null); // the panel loads them itself

        openProfileEditor();
        tap(page().findViewById(R.id.layout5));

        awaitPage(CommunityRulePanel.class);
        // Waits for three rows in the rule list, then for one of them to show LV3.
        await(() -> ((ViewGroup) page().findViewById(R.id.rule2ContentLayout)).getChildCount() == 3); // not level 0
        awaitText("LV3");
    }

    @Test
    public void s20AgreementShowsItsText() throws Exception {
        logIn("s20-player");

        openProfileEditor();
        tap(page().findViewById(R.id.layout4));

        awaitPage(AgreementView.class);
        assertEquals(activity.getString(R.string.etext_agreement_content), text(R.id.textView1));
    }
    @Test
    public void s21APostImagePreviewsFromTheServerAndSaves() throws Exception {
        logIn("s21-player");
        // Publishes through the manager with the photo's path, so the post carries an uploaded
        // image.
        manager.publishPost(true, 2, false, photo(40, 30, Color.RED).getPath(), "S21 post");
        open(PageManager.PAGE_MY_PROFILE);
        awaitPage(MyProfileView.class);
        tap(page().findViewById(R.id.layout2));
        awaitPage(UserDiscussListView.class);
        View row = awaitText("S21 post");
        while (!(row.getParent() instanceof AbsListView)) row = (View) row.getParent();

        tap(row.findViewById(R.id.squareImageView1));

        await(() -> ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog);
        ImagePreviewDialog preview = (ImagePreviewDialog) ShadowDialog.getLatestDialog();
        ImageView[] shown = new ImageView[1];
        // The preview loads its image from the server; the wait ends once the first ImageView
        // holds a BitmapDrawable.
        await(() -> (shown[0] = imageIn(preview.getWindow().getDecorView())) != null
                && shown[0].getDrawable() instanceof BitmapDrawable);
        // A red pixel here shows that the uploaded photo came back through the server.
        int pixel = ((BitmapDrawable) shown[0].getDrawable()).getBitmap().getPixel(5, 5);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16); // the uploaded red photo
        // Saving needs the write permission and mounted external storage.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(shown[0].performLongClick());
        // The save popup is a private field of the dialog, read by reflection to reach its Save
        // text.
        java.lang.reflect.Field popup = ImagePreviewDialog.class.getDeclaredField("savePopup");
        popup.setAccessible(true);
        TextView save = (TextView) ((PopupWindow) popup.get(preview)).getContentView().findViewById(R.id.save);
        // A width above 0 means the popup has been laid out and shown.
        await(() -> save.getWidth() > 0);
        assertEquals(activity.getString(R.string.etext_save_image), save.getText().toString());
        tap(save);

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "eplay");
        // One file in Pictures/eplay means the image was saved.
        await(() -> saved.list() != null && saved.list().length == 1);
    }

    /**
     * Depth-first, giving the first ImageView found, with no check on visibility.
     */
    private static ImageView imageIn(View view) {
        if (view instanceof ImageView) return (ImageView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = imageIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
