/*
 * Drives the forum, thread, editor and home screens through PageManager as a logged-in player.
 * Other players on their own Connections seed posts, replies and likes, then read the server back
 * to confirm what the screens sent. Screens fill in asynchronously, so most checks first await a
 * text or a page class. find and row search the dialog's view tree, and row climbs to the list
 * item so that its child views can be tapped. The page numbers given to showPage are tied to
 * screens by the class awaited after them, such as GamePostListView for 2 and PostListView for 5.
 */
package com.netease.eplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.api.StandInTest;
import com.netease.eplay.data.DraftStore;
import com.netease.eplay.dialog.ImagePreviewDialog;
import com.netease.eplay.content.GlobalReplyContent;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.dialog.ConfirmDialog;
import com.netease.eplay.messages.FromGameThemeResponse;
import com.netease.eplay.messages.GlobalThemeDetailResponse;
import com.netease.eplay.messages.GlobalThemeListResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.PostContentMessage;
import com.netease.eplay.messages.ThemeIdResponse;
import com.netease.eplay.messages.ThemeListResponse;
import com.netease.eplay.network.ContentPicRequest;
import com.netease.eplay.network.IdContentPicRequest;
import com.netease.eplay.network.IdPageRequest;
import com.netease.eplay.network.PostLikeRequest;
import com.netease.eplay.network.PostPageRequest;
import com.netease.eplay.network.PublishPostRequest;
import com.netease.eplay.network.PublishReplyRequest;
import com.netease.eplay.network.ThemeListRequest;
import com.netease.eplay.network.TypePageRequest;
import com.netease.eplay.protocol.Connection;
import com.netease.eplay.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The community screens as a player uses them, against the stand-in server on 127.0.0.1. */
public class ForumScreensTest extends StandInTest {

    /** The shown TextView under root (the dialog when null) whose text contains text, or null. */
    private static TextView find(View root, String text) {
        // With no root and no dialog yet, returning null lets a caller's await keep polling
        // instead of failing on a null dialog.
        if (root == null && PageManager.getInstance().getDialog() == null) return null; // not shown yet
        if (root == null) root = PageManager.getInstance().getDialog().getWindow().getDecorView();
        // Only shown views count, and the match is on a substring, so the text may also hit a
        // longer text that contains it.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text))
            return (TextView) root;
        // Depth-first over the children, so the first match in child order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for text under root (the dialog when null) and gives its list row, or its view outside lists. */
    private static View row(View root, String text) throws InterruptedException {
        // find is run again after the wait because the lambda keeps no result.
        await(() -> find(root, text) != null);
        View v = find(root, text);
        // Climbs parents until one is an AdapterView; the view just under it is the row, from
        // which findViewById reaches the row's other views. With no AdapterView above, the text
        // view itself is returned.
        for (View r = v; r.getParent() instanceof View; r = (View) r.getParent())
            if (r.getParent() instanceof AdapterView) return r;
        return v;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View dialogView(int id) {
        return PageManager.getInstance().getDialog().getWindow().getDecorView().findViewById(id);
    }

    /**
     * Publishes in forum type 1 with no images and gives the new theme id.
     */
    private static long publish(Connection other, String text) {
        return ((ThemeIdResponse) other.request(new PublishPostRequest(1, text, null))).themeId;
    }

    /** The post's like count on the server, as another player reads it. */
    private static int likes(Connection player, long id) {
        // Page 1 of the thread is read for the post's like count.
        return ((PostContentMessage) player.request(new PostPageRequest(id, 1))).post.likeCount;
    }

    /** The post's replies on the server, as another player reads them. */
    private static List<?> replies(Connection player, long id) {
        Message2 thread = player.request(new PostPageRequest(id, 0)); // or a notice the server pushed first
        // If the server pushed a notice first, the reply is not a PostContentMessage; the empty
        // list then makes the caller's await ask again.
        return thread instanceof PostContentMessage ? ((PostContentMessage) thread).replies : Collections.emptyList();
    }

    @Test
    public void gameForumShowsTheSeededPostsCountsTakesALikeAndOpensTheThread() throws Exception {
        // Another player seeds one post with one reply, one like and one read, so each count on
        // the reader's row should be 1.
        Connection other = otherPlayer("poster-2");
        long id = publish(other, "A seeded forum post");
        other.request(new PublishReplyRequest(id, 0, "The first reply", null));
        other.request(new PostLikeRequest(id));
        other.request(new PostPageRequest(id, 0)); // one read
        logIn("reader-2");

        manager.showPage(2);

        View post = row(null, "A seeded forum post");
        assertEquals("1", text(post, R.id.replyView));
        assertEquals("1", text(post, R.id.likeView));
        assertEquals("1", text(post, R.id.readView));
        tap(post.findViewById(R.id.likeView));
        // The reader's tap takes the server's count from 1 to 2.
        await(() -> likes(other, id) == 2); // the row may be bound again from an earlier list
        tap(post);
        row(null, "The first reply");
        assertTrue(page() instanceof GamePostContentView);
        other.close();
    }

    /** A marked type chip: selected, its text far lighter or darker than its background. */
    private static void assertMarked(TextView chip) {
        assertTrue(chip.isSelected());
        float text = Color.luminance(chip.getCurrentTextColor());
        // The background must be a ColorDrawable, or the cast fails the test; luminance runs from
        // 0 to 1, so for example white text (1.0) on a background of 0.2 differs by 0.8 and
        // passes.
        assertTrue(Math.abs(text - Color.luminance(((ColorDrawable) chip.getBackground()).getColor())) > 0.4f);
    }

    @Test
    public void gameForumListsEveryTypeUnderAllAndOnlyTheTappedTypeUnderItsChip() throws Exception {
        Connection other = otherPlayer("poster-1");
        // One help post in type 2 and twelve discussion posts in type 1, 13 posts in all.
        other.request(new PublishPostRequest(2, "A help post", null));
        for (int i = 0; i < 12; i++) other.request(new PublishPostRequest(1, "A discussion post", null));
        logIn("reader-1");
        manager.showPage(2);

        row(null, "A discussion post"); // a full first page: 10 of 13, then "More"
        assertMarked(find(page(), "All"));
        tap(find(null, "Help"));
        row(null, "A help post");
        // The discussion post must be gone, not just listed below the help post.
        assertEquals(null, find(null, "A discussion post")); // Help's first page replaced All's
        assertMarked(find(null, "Help"));
        tap(find(page(), "All"));
        row(null, "A discussion post");
        other.close();
    }

    @Test
    public void refinedPostsListTheLikedPostTakeALikeAndOpenIt() throws Exception {
        Connection poster = otherPlayer("poster-3");
        // Both this post and the administrator's carry four images.
        long id = ((ThemeIdResponse) poster.request(new PublishPostRequest(1, "A refined forum post", fourImages()))).themeId;
        Connection admin = otherPlayer("admin-3");
        long adminId = ((ThemeIdResponse) admin.request(new PublishPostRequest(1, "An administrator's post", fourImages()))).themeId;
        // Three other players like both posts, so each shows 3 likes.
        for (String fan : new String[] {"fan-1", "fan-2", "fan-3"}) {
            Connection c = otherPlayer(fan);
            c.request(new PostLikeRequest(id));
            c.request(new PostLikeRequest(adminId));
            c.close();
        }
        logIn("reader-3");
        manager.showPage(2);
        // the administrator's row, bound again for the other post as the list recycles rows: its badge
        assertEquals(R.drawable.eplay_post_refined, badge(recycled(row(null, "An administrator's"), "A refined forum post")));

        // The refined-post entry is itself a row of the forum list, found by its label text.
        tap(row(null, activity.getString(R.string.etext_refined_post)));

        await(() -> page() instanceof RefinedPostListView);
        View refined = row(page(), "A refined forum post");
        assertEquals("3", text(refined, R.id.likeView));
        tap(refined.findViewById(R.id.likeView));
        // The fans' 3 likes plus the reader's make 4.
        await(() -> likes(poster, id) == 4);
        // The badge is checked again after the like, so it must hold when the list binds its rows
        // again.
        assertEquals(R.drawable.eplay_post_refined, badge(recycled(row(page(), "An administrator's"), "A refined forum post")));
        tap(refined);
        await(() -> page() instanceof GamePostContentView);
        row(null, "A refined forum post");
        poster.close();
    }

    @Test
    public void gameThreadShowsPostAndRepliesAndALikeReachesTheServer() throws Exception {
        Connection other = otherPlayer("poster-4");
        long id = publish(other, "A thread to like");
        // An 8x8 image with url "1" on the reply gives its row an image to tap for the preview.
        ImageInfo image = new ImageInfo();
        image.url = "1";
        image.size = new Size(8, 8);
        other.request(new PublishReplyRequest(id, 0, "A reply in the thread", new ArrayList<>(List.of(image))));
        logIn("reader-4");
        // The reader's own reply is sent before the thread is opened; waiting for two replies on
        // the server makes sure the thread loads both.
        MessageDispatcher.getInstance().send(new PublishReplyRequest(id, 0, "The reader's reply", null), null);
        await(() -> replies(other, id).size() == 2);
        manager.showPage(2);
        tap(row(null, "A thread to like"));
        row(null, "A reply in the thread");

        tap(row(null, "A thread to like").findViewById(R.id.likeView));
        View reply = row(null, "A reply in the thread");
        tap(reply.findViewById(R.id.likeView));

        // Only the post's like is read from the server; the reply's like is checked on its row.
        await(() -> likes(other, id) == 1);
        await(() -> "1".equals(text(reply, R.id.likeView)));
        ((GamePostContentView) page()).adapter.notifyDataSetChanged(); // the list redraws
        // Running the main looper applies the forced rebind, so the check below shows that the
        // reply's count of 1 survives it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(row(null, "A reply in the thread"), R.id.likeView));
        tap(row(null, "A reply in the thread").findViewById(R.id.squareImageView1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping the post's row opens its popup menu, which must lack Delete and offer Report.
        tap(row(null, "A thread to like")); // the menu, without Delete for another's post
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(null, find(menu, activity.getString(R.string.etext_delete)));
        tap(row(menu, activity.getString(R.string.etext_report)));
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AdapterView<?>) row(null, "A reply in the thread").getParent()).setSelection(3); // header, post, replies
        tap(row(null, "The reader's reply")); // the menu of the player's own reply
        tap(row(menu, activity.getString(R.string.etext_delete)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deleted reply stays in the thread, so the server still lists 2 replies and marks the
        // second as deleted.
        await(() -> {
            List<?> r = replies(other, id);
            return r.size() == 2 && ((ReplyContent) r.get(1)).isDeleted();
        });
        other.close();
    }

    /** The section label marked, the only one, and the title bar's action button hidden, as in the editors. */
    private void assertMarkedLabel(int label) throws InterruptedException {
        ViewGroup labels = (ViewGroup) dialogView(R.id.labelBar);
        View marked = row(labels, activity.getString(label));
        // Equality with marked holds only for a direct child of labelBar, so each label is
        // expected to be a direct child, and exactly that one selected.
        for (int i = 0; i < labels.getChildCount(); i++)
            assertEquals(labels.getChildAt(i) == marked, labels.getChildAt(i).isSelected());
        assertFalse(dialogView(R.id.buttonAction).isShown());
    }

    /** From the forum on top: opens the new-post editor, marking the label, types text, sends it and picks the type. */
    private void post(String text, String type, int label) throws InterruptedException {
        tap(dialogView(R.id.buttonAction));
        // The send button must have a height before its position on screen can be read below.
        await(() -> page() instanceof NewPostReplyView && dialogView(R.id.buttonSend).getHeight() > 0); // laid out
        assertMarkedLabel(label);
        ((EditText) dialogView(R.id.textContent)).setText(text);
        Rect send = new Rect(), imageRow = new Rect();
        dialogView(R.id.buttonSend).getGlobalVisibleRect(send);
        dialogView(R.id.btnLayout).getGlobalVisibleRect(imageRow);
        // Send's bottom edge must not reach below the top of the image row.
        assertTrue(send.bottom <= imageRow.top); // the add-image button in that row is not under send
        tap(dialogView(R.id.buttonSend));
        // Sending opens a popup of post types, and the type is picked by its text in that popup.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(types.getContentView(), type));
    }

    @Test
    public void newPostEditorSendsTheTypedTextToTheForum() throws Exception {
        logIn("writer-5");
        manager.showPage(2);
        // Waiting for typeList means the forum's types have loaded before the editor needs them.
        await(() -> page() instanceof GamePostListView && ((GamePostListView) page()).typeList != null);

        post("A post typed in the editor", "Discussion", R.string.etext_label_game_forum);

        Connection other = otherPlayer("reader-5");
        await(() -> {
            // ThemeListRequest(1, 0) reads forum type 1, where the Discussion post lands, and that
            // post must be the only one there.
            ThemeListResponse forum = (ThemeListResponse) other.request(new ThemeListRequest(1, 0));
            return forum.themes.size() == 1 && ((PostContent) forum.themes.get(0)).text.equals("A post typed in the editor");
        });
        await(() -> page() instanceof GamePostListView); // back on the forum, which lists it
        row(null, "A post typed in the editor");
        other.close();
    }

    @Test
    public void newPostEditorOpenedFromTheGlobalForumPostsThere() throws Exception {
        logIn("writer-7");
        manager.showPage(5);
        await(() -> page() instanceof PostListView && ((PostListView) page()).postTypes != null);

        post("A post for every game's players", "Help", R.string.etext_label_all_games);

        Connection other = otherPlayer("reader-7");
        // The global Help post is read back with TypePageRequest(2, 0) and must be the only post
        // there.
        await(() -> ((GlobalThemeListResponse) other.request(new TypePageRequest(2, 0))).themes.size() == 1);
        await(() -> page() instanceof PostListView); // back on the global forum, which lists it
        row(null, "A post for every game's players");
        other.close();
    }

    @Test
    public void replyEditorSendsTheTypedReplyToTheThread() throws Exception {
        Connection other = otherPlayer("poster-6");
        long id = publish(other, "A thread to answer");
        // A global thread with one reply, for the kept-reply check at the end.
        long global = ((FromGameThemeResponse) other.request(new ContentPicRequest(1, "A global thread to answer", null))).themeId;
        other.request(new IdContentPicRequest(global, 0, "A global thread's reply", null));
        int self = logIn("writer-6");
        manager.showPage(2);
        tap(row(null, "A thread to answer"));
        await(() -> page() instanceof GamePostContentView);
        row(null, "A thread to answer");
        tap(dialogView(R.id.buttonAction));
        await(() -> page() instanceof PostReplyView);
        assertMarkedLabel(R.string.etext_label_game_forum);

        ((EditText) dialogView(R.id.textContent)).setText("A typed reply");
        tap(dialogView(R.id.buttonSend));

        await(() -> {
            Message2 thread = other.request(new PostPageRequest(id, 0)); // or the server's notice of the reply
            return thread instanceof PostContentMessage && ((PostContentMessage) thread).replies.size() == 1
                    && ((ReplyContent) ((PostContentMessage) thread).replies.get(0)).text.equals("A typed reply");
        });
        await(() -> page() instanceof GamePostContentView); // the editor closes
        View reply = row(null, "A typed reply"); // the sent copy, by the player, who may delete it
        // The reply row names its author as "user" followed by the uid that logIn returned.
        assertEquals("user" + self, text(reply, R.id.textUserName));
        tap(reply);
        // Tapping the player's own reply gives a menu with Delete.
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                activity.getString(R.string.etext_delete));

        // A sent reply still kept (its editor was left before it closed) meets a thread whose post is to come
        DraftStore.saveReply(new GlobalReplyContent("A kept reply", null, id));
        // Leaving and reopening the thread while a reply is kept for it must still list the reply
        // the server holds.
        tap(dialogView(R.id.buttonBack));
        tap(row(null, "A thread to answer"));
        await(() -> page() instanceof GamePostContentView);
        row(null, "A typed reply");
        // The same check for the global thread, with the reply kept under its id before the global
        // forum opens.
        DraftStore.saveReply(new GlobalReplyContent("A kept reply", null, global));
        manager.showPage(5);
        await(() -> page() instanceof PostListView);
        tap(row(null, "A global thread to answer"));
        await(() -> page() instanceof PostContentView);
        row(null, "A global thread's reply");
        other.close();
    }

    @Test
    public void globalForumShowsTheSeededPostTakesALikeAndOpensTheThread() throws Exception {
        Connection admin = otherPlayer("admin-7");
        admin.request(new ContentPicRequest(1, "An administrator's post", fourImages()));
        long refined = ((FromGameThemeResponse) admin.request(new ContentPicRequest(1, "An administrator's refined post", fourImages()))).themeId;
        Connection other = otherPlayer("poster-7");
        long id = ((FromGameThemeResponse) other.request(new ContentPicRequest(1, "A post for every game", null))).themeId;
        // Three likes on the administrator's refined post, one of them by the administrator.
        for (Connection c : new Connection[] {other, admin, otherPlayer("fan-7")}) c.request(new PostLikeRequest(refined));
        logIn("reader-7");

        manager.showPage(5);

        View post = row(null, "A post for every game");
        // the refined row, bound again for the other post of the administrator's as the list recycles rows
        assertEquals(R.drawable.eplay_post_administrator, badge(recycled(row(null, "An administrator's refined"), "An administrator's post")));
        tap(post.findViewById(R.id.likeView));
        // The reader's like is the only one on this post, so the server's count reaches 1.
        await(() -> ((GlobalThemeDetailResponse) other.request(new IdPageRequest(id, 1))).theme.likeCount == 1);
        tap(post);
        await(() -> page() instanceof PostContentView);
        row(null, "A post for every game");
        other.close();
    }

    @Test
    public void globalThreadShowsTheRepliesAndALikeReachesTheServer() throws Exception {
        Connection other = otherPlayer("poster-8");
        long id = ((FromGameThemeResponse) other.request(new ContentPicRequest(1, "A global thread", null))).themeId;
        other.request(new IdContentPicRequest(id, 0, "A global reply", null));
        logIn("reader-8");
        manager.showPage(5);
        tap(row(null, "A global thread"));
        row(null, "A global reply");

        tap(row(null, "A global thread").findViewById(R.id.likeView));

        await(() -> ((GlobalThemeDetailResponse) other.request(new IdPageRequest(id, 1))).theme.likeCount == 1);
        other.close();
    }

    @Test
    public void aPlayerFromAnotherGameOpensFromTheirPhotoInTheGlobalForum() throws Exception {
        // The second argument puts this player in another game than the reader's.
        Connection other = otherPlayer("poster-10", 8);
        other.request(new ContentPicRequest(1, "A post from another game", null));
        int self = logIn("reader-10");
        manager.showPage(5);

        tap(row(null, "A post from another game").findViewById(R.id.imageUserPhoto));

        await(() -> page() instanceof UserInfoView);
        // The poster registered just before the reader, so the test takes the poster's uid to be
        // self - 1.
        row(page(), "user" + (self - 1)); // 519 answered: GameCheckRequest carried game 8 and the poster
        row(page(), "Game 8");
        other.close();
    }

    @Test
    public void aSectionLabelOpensItsSectionAndIsMarked() throws Exception {
        logIn("reader-11");
        manager.showPage(1);
        await(() -> page() instanceof HomePageView);
        View labels = dialogView(R.id.labelBar);
        View home = row(labels, activity.getString(R.string.etext_label_home));
        View friends = row(labels, activity.getString(R.string.etext_label_friends));
        // Waits until the home label is marked before the tap, so the check below sees the mark
        // move.
        await(home::isSelected);

        tap(friends);

        await(() -> page() instanceof FriendListView && friends.isSelected());
        // Marking Friends must clear Home.
        assertFalse(home.isSelected());
    }

    @Test
    public void homePageOpensTheNewestPostsThreadAndThePlayersPage() throws Exception {
        Connection other = otherPlayer("poster-9");
        publish(other, "A post for the home page");
        int self = logIn("reader-9");

        manager.showPage(1);

        // The newest post on the home page opens its thread.
        tap(row(null, "A post for the home page"));
        await(() -> page() instanceof GamePostContentView);
        row(null, "A post for the home page");
        tap(dialogView(R.id.buttonBack));
        tap(row(null, "user" + self)); // the player's stats
        await(() -> page() instanceof MyProfileView);
        other.close();
    }
}
