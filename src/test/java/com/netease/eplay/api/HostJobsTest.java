/*
 * Drives the host-facing calls on EPlayManager and EPlayApi end to end against the CommunityServer
 * and Activity that StandInTest starts on 127.0.0.1. Most tests call logIn or init first, make a
 * call with the shared listener, and read the reply through answer, which waits for the next JSON
 * string and checks its ErrCode. Extra players join through otherPlayer's separate Connection to
 * create server state, such as a friend request, a score or a forum post, that the SDK must then
 * see. StandInTest's @After closes those connections, re-enables and destroys the manager, and
 * stops the server.
 */
package com.netease.eplay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.errordesc.ErrorDescCallback;
import com.netease.eplay.errordesc.ErrorDescManager;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.messages.ThemeListResponse;
import com.netease.eplay.messages.UploadDataResponse;
import com.netease.eplay.network.DownloadRequest;
import com.netease.eplay.network.AcceptFriendRequest;
import com.netease.eplay.network.ScoreRequest;
import com.netease.eplay.network.SearchFriendRequest;
import com.netease.eplay.network.ThemeListRequest;
import com.netease.eplay.open.EPlayConfiguration;
import com.netease.eplay.protocol.Connection;
import com.netease.eplay.ui.FriendListView;
import com.netease.eplay.ui.MyProfileView;
import com.netease.eplay.util.PermissionCallback;
import com.netease.eplay.util.PermissionHelper;

import java.io.File;
import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CommunityServer;

/** The host's calls on EPlayManager and EPlayApi, against the stand-in server on 127.0.0.1. */
public class HostJobsTest extends StandInTest {
    @Test
    public void initAndLoginGiveTheSelfAndDeviceInfo() throws Exception {
        // With a null Activity the init call is refused and the manager stays uninitialized.
        manager.init(null, 7, "key", null);
        assertFalse(manager.isInitialized());
        init();
        // Initialized but not yet logged in, the user JSON is the empty object.
        assertEquals("{}", manager.getUserInfoJson());
        manager.login("player-1");
        // login returns before the reply comes back, so the test polls LoginManager until the
        // session is up.
        await(() -> LoginManager.getInstance().isLoggedIn());

        JSONObject user = new JSONObject(manager.getUserInfoJson());
        assertEquals("player-1", user.getString("Account"));
        assertTrue(user.getInt("ID") > 0);
        JSONObject device = new JSONObject(manager.getDeviceInfoJson());
        assertEquals("player-1", device.getString("account_id"));
        assertEquals("Android", device.getString("os_name"));
    }

    @Test
    public void anEmptyAccountLogsInWithTheDeviceId() throws Exception {
        // Robolectric lets the test write ANDROID_ID, so the device has a known non-empty id
        // before init.
        android.provider.Settings.Secure.putString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        logIn("");
        String account = new JSONObject(manager.getUserInfoJson()).getString("Account");
        // An empty account logs in under the device JSON's udid; the test checks only that the two
        // match, not how udid is built.
        assertEquals(new JSONObject(manager.getDeviceInfoJson()).getString("udid"), account);
        assertFalse(account.isEmpty());
    }

    @Test
    public void eachRequestIsCheckedFirst() throws Exception {
        api.getSelfInfo(listener);
        answer(2);
        init();
        api.getUserInfo(1, listener);
        answer(3);
        // With the server stopped, the login cannot connect, and the rank request made behind it
        // is failed with ErrCode 5.
        server.stop();
        manager.login("player-0");
        api.sendTriRequest(1, 0, 3, listener);
        answer(5);
        manager.setEnabled(false);
        api.getSelfInfo(listener);
        answer(1);
    }

    @Test
    public void aLoginWithNoReplyFailsTheWaitingRequest() throws Exception {
        // Port 0 picks a free port. No code accepts or answers on this socket, so the SDK's
        // connection can open but no login reply ever comes.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            server.stop();
            EPlayConfiguration c = EPlayConfiguration.createDefaultConfiguration();
            // The gateway and the resource server both point at the silent socket, so neither one
            // answers.
            c.serverUrl = c.resServerUrl = "127.0.0.1";
            c.serverPort = c.resServerPort = silent.getLocalPort();
            manager.init(activity, 7, "key", c);
            manager.login("player-10");
            // Queued behind the unanswered login; ErrCode 4 comes once the login gives up.
            api.sendQuadRequest(1, 0, 0, 10, listener);
            answer(4); // after the login's 10 s wait
            manager.destroy(); // closes the connection quietly; the silent server closing it would start a reconnect
        }
    }

    @Test
    public void aReplyThatComesBeforeTheSendingThreadGoesOnReachesItsRequest() throws Exception {
        int self = logIn("player-11");
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        // messenger is a field reachable from this package; the current connection is kept so it
        // can be delegated to and put back.
        Connection connection = dispatcher.messenger;
        // Only send is overridden, and it forwards every message to the saved connection.
        dispatcher.messenger = new Connection(null) { // the sending thread pauses after each write
            @Override public boolean send(Object message) {
                boolean sent = connection.send(message);
                // An interrupt is swallowed, so an interrupted sender just returns sooner.
                try { Thread.sleep(300); } catch (InterruptedException e) { }
                return sent;
            }
        };
        try {
            api.getUserInfo(self, listener);
            assertEquals(self, answer(0).getJSONObject("Content").getInt("ID"));
        } finally {
            // Put back in finally, so the @After destroy and later tests use the saved connection
            // even if the assertion fails.
            dispatcher.messenger = connection;
        }
    }

    @Test
    public void selfAndUserInfoComeFromTheServer() throws Exception {
        // A player who logs in and leaves first gets the ID just below this one, so the test can
        // name it as self - 1 and expect the server's default name "user" + ID.
        otherPlayer("other").close();
        int self = logIn("player-2");

        api.getSelfInfo(listener);
        assertEquals(self, answer(0).getJSONObject("Content").getInt("ID"));
        api.getUserInfo(self - 1, listener);
        assertEquals("user" + (self - 1), answer(0).getJSONObject("Content").getString("Name"));
        // On this server, started for the test, nobody has the ID self + 100, so the request fails
        // with ErrCode 20.
        api.getUserInfo(self + 100, listener);
        answer(20);
    }

    @Test
    public void updateProfileSavesNameAndSex() throws Exception {
        int self = logIn("player-3");

        // With an empty photo argument only the name and sex are sent.
        api.updateProfile("Ann", "", 1, listener);

        JSONObject content = answer(0).getJSONObject("Content");
        assertEquals("Ann", content.getString("Name"));
        assertEquals(1, content.getInt("Sex"));
        // The local user JSON changes as well as the server's record, and the getUserInfo call
        // below confirms the server side.
        assertEquals("Ann", new JSONObject(manager.getUserInfoJson()).getString("Name"));
        api.getUserInfo(self, listener);
        assertEquals("Ann", answer(0).getJSONObject("Content").getString("Name"));
        // Nothing in this test serves that https URL, so the photo cannot be fetched and the
        // update fails with ErrCode 33.
        api.updateProfile("Ann", "https://127.0.0.1/a.png", 1, listener);
        answer(33);
        api.updateProfile("Ann", "file:", 1, listener); // a file uri without a path throws
        answer(1000);
        otherPlayer("bob").close();
        // The second player logged in right after self, so "user" + (self + 1) is its default
        // name; taking that name fails with ErrCode 31.
        api.updateProfile("user" + (self + 1), "", 1, listener);
        answer(31);
        // Rejected for length with ErrCode 32, and so is the next name, which is shorter in
        // characters; the limit is therefore not a plain character count.
        api.updateProfile("Ann-with-a-long-name", "", 1, listener);
        answer(32);
        api.updateProfile("名字名字名字名字名字", "", 1, listener); // 10 wide characters, 20 units
        answer(32);
    }

    @Test
    public void updateProfileUploadsANewPhotoThatComesBack() throws Exception {
        int self = logIn("player-9");

        // photo writes a 40×30 solid red PNG into the cache directory, and its path is passed as
        // the new photo.
        api.updateProfile("Eve", photo(40, 30, Color.RED).getPath(), 0, listener);

        String url = answer(0).getJSONObject("Content").getString("Photo");
        assertFalse(url.isEmpty());
        api.getUserInfo(self, listener);
        JSONObject content = answer(0).getJSONObject("Content");
        assertEquals(url, content.getString("Photo"));
        // Pixel (20, 15) is the centre of the 40×30 photo, read from the local copy saved at
        // PhotoPath.
        int shown = BitmapFactory.decodeFile(content.getString("PhotoPath")).getPixel(20, 15);
        assertTrue(Color.red(shown) > 240 && Color.green(shown) < 16); // red, through JPEG
        // A cache path that was never written fails with ErrCode 33, the same code as the
        // unreachable https URL.
        api.updateProfile("Eve", new File(activity.getCacheDir(), "none.png").getPath(), 0, listener);
        answer(33);

        byte[] png = java.nio.file.Files.readAllBytes(photo(40, 30, Color.GREEN).toPath());
        // The JDK's HTTP server on a free port serves only /green.png, so any other path gets a
        // 404.
        com.sun.net.httpserver.HttpServer web = com.sun.net.httpserver.HttpServer.create(
                new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/green.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        web.start();
        String site = "http://127.0.0.1:" + web.getAddress().getPort();
        api.updateProfile("Eve", site + "/green.png", 0, listener);
        String greenUrl = answer(0).getJSONObject("Content").getString("Photo");
        // /none.png has no handler, so the download fails and the update answers ErrCode 35.
        api.updateProfile("Eve", site + "/none.png", 0, listener);
        answer(35);
        web.stop(0);
        // A fresh upload gets a URL different from the first photo's.
        assertFalse(greenUrl.equals(url));
    }

    @Test
    public void publishPostSendsTextAndUploadedImageToTheForum() throws Exception {
        logIn("player-12");

        // The first argument true makes the post go out at once (compare the editor test below).
        // The reader then lists forum 2, page 0 to find it.
        manager.publishPost(true, 2, false, photo(64, 48, Color.BLUE).getPath(), "A post from the game");

        Connection other = otherPlayer("reader");
        ThemeListResponse[] forum = new ThemeListResponse[1];
        // publishPost reports to no listener, so the test polls the theme list; the one-element
        // array lets the lambda keep the last response it got.
        await(() -> (forum[0] = (ThemeListResponse) other.request(new ThemeListRequest(2, 0))).themes.size() == 1);
        PostContent post = (PostContent) forum[0].themes.get(0);
        assertEquals("A post from the game", post.text);
        ImageInfo image = (ImageInfo) post.images.get(0);
        // The stored image width matches the 64×48 source.
        assertEquals(64, image.size.getWidth());
        // The image is fetched by its URL through the dispatcher's blocking sendSync and decoded,
        // which shows the upload round-trips.
        UploadDataResponse file = (UploadDataResponse) java.util.concurrent.CompletableFuture.supplyAsync( // off the init thread
                () -> MessageDispatcher.getInstance().sendSync(new DownloadRequest(image.url))).get();
        assertEquals(64, BitmapFactory.decodeByteArray(file.data, 0, file.data.length).getWidth());
        other.close();
    }

    @Test
    public void friendEventsReachTheSubscriber() throws Exception {
        int self = logIn("player-4");
        // Friend pushes now go to the listener, each as JSON whose Content.Type tells them apart.
        api.subscribeFriendEvents("game", listener);
        Connection other = otherPlayer("friend-4");

        // The other player sends a friend request by searching for self's ID, and the subscriber
        // gets a push with Type 1.
        other.request(new SearchFriendRequest(String.valueOf(self)));
        assertEquals(1, answer(0).getJSONObject("Content").getInt("Type"));
        api.fetchNotifications(listener);
        // The notification count then shows one pending friend request.
        assertEquals(1, answer(0).getJSONObject("Content").getInt("FriendRequest"));
        // self + 1 is the other player's ID, since it logged in right after self; accepting the
        // request leads to the push with Type 2 read below.
        MessageDispatcher.getInstance().send(new AcceptFriendRequest(self + 1), null);
        other.close();
        otherPlayer("friend-4").close();
        assertEquals(2, answer(0).getJSONObject("Content").getInt("Type"));
    }

    @Test
    public void resumingLogsThePlayerInAgain() throws Exception {
        int self = logIn("player-13");
        api.subscribeFriendEvents("game", listener);
        shadowOf(Looper.getMainLooper()).idle(); // the login's own requests go now, not after resume

        manager.setEnabled(false);
        // A disable and enable cycle ends the session. The test waits for STATE_LOGGED_IN again,
        // then checks that the subscription made before the cycle still gets a friend push.
        manager.setEnabled(true);

        await(() -> LoginManager.getInstance().getState() == LoginManager.STATE_LOGGED_IN);
        otherPlayer("friend-13").request(new SearchFriendRequest(String.valueOf(self)));
        assertEquals(1, answer(0).getJSONObject("Content").getInt("Type"));
    }

    @Test
    public void friendEventsReachASubscriptionMadeAfterDestroyUntilItEnds() throws Exception {
        init();
        // This subscription is ended by destroy: the listener is silent at the end of the test
        // even though the same listener is used throughout.
        api.subscribeFriendEvents("game", listener);
        manager.destroy();
        int self = logIn("player-14");
        api.subscribeFriendEvents("game", listener);

        otherPlayer("friend-14").request(new SearchFriendRequest(String.valueOf(self)));
        assertEquals(1, answer(0).getJSONObject("Content").getInt("Type"));
        // Subscribing with null ends the subscription.
        api.subscribeFriendEvents("game", null);
        MessageDispatcher.getInstance().send(new AcceptFriendRequest(self + 1), null); // pushes 100
        // Waits until the accepted friend is stored, so the push has been handled before the test
        // asserts that the listener got nothing.
        await(() -> AccountStore.getFriends().size() == 1);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void ranksAndSearchAnswerWithTheServersContent() throws Exception {
        Connection other = otherPlayer("rival");
        // The rival posts 900 on board 1 before self logs in, so the rival's UID is self - 1.
        other.request(new ScoreRequest(1, 0, 900));
        other.close();
        int self = logIn("player-5");

        // The friend board lists only self's 500, since the rival is not a friend.
        api.sendFriendTriRequest(1, 0, 500, listener);
        JSONArray friends = answer(0).getJSONObject("Content").getJSONArray("Rank");
        assertEquals(1, friends.length());
        assertEquals(500, friends.getJSONObject(0).getInt("Score"));
        // On the board of all players, entry 0 is the rival's 900 and entry 1 is self's 500.
        api.sendQuadRequest(1, 0, 0, 10, listener);
        JSONArray all = answer(0).getJSONObject("Content").getJSONArray("Rank");
        assertEquals(self - 1, all.getJSONObject(0).getInt("UID"));
        assertEquals(self, all.getJSONObject(1).getInt("UID"));
        api.sendTriRequest(1, 0, 1, listener);
        // Self ranks second, behind the rival.
        assertEquals(2, answer(0).getJSONObject("Content").getInt("SelfRank"));
        // Searching for the rival's default name finds its UID.
        api.searchUsers("user" + (self - 1), listener);
        assertEquals(self - 1, answer(0).getJSONObject("Content").getJSONArray("User").getJSONObject(0).getInt("UID"));
    }

    @Test
    public void errorTextsComeFromTheResourceServer() throws Exception {
        logIn("player-8");
        // Both outcomes become a string on answers, so a failure shows up as "19 failed" in the
        // assertion message.
        ErrorDescCallback callback = new ErrorDescCallback() {
            @Override public void onDescriptionLoaded(int code, String text) {
                answers.add(code + " " + text);
            }
            @Override public void onDescriptionFailed(int code) {
                answers.add(code + " failed");
            }
        };

        ErrorDescManager.getInstance().requestDescription(19, callback);

        await(() -> !answers.isEmpty());
        // The expected text is read from the server's own ERRORS table, so the check covers
        // delivery and not wording.
        assertEquals("19 " + CommunityServer.ERRORS.get(19), answers.poll());
    }

    @Test
    public void showPageAndStopReachTheSubscribers() throws Exception {
        logIn("player-6");
        api.subscribeMessages("game", listener);
        api.subscribeNotices("game", listener);

        // Showing a page sends OpCode 10 to the subscribers, and closing the dialog, through
        // dismissDialog or scheduleStop, sends OpCode 11.
        manager.showPage(1);
        assertEquals(10, answer(0).getInt("OpCode"));
        assertTrue(manager.dialog.isShowing());
        manager.dismissDialog();
        assertEquals(11, answer(0).getInt("OpCode"));
        manager.showPage(2);
        // The open event of page 2 is read without a check, which empties the queue for the stop
        // event.
        answer(0);
        manager.scheduleStop();
        assertEquals(11, answer(0).getInt("OpCode"));
        assertFalse(manager.dialog.isShowing());
    }

    @Test
    public void showPageThreeAndFourOpenFriendsAndThePlayersPage() throws Exception {
        logIn("player-13");

        // Pages 3 and 4 appear asynchronously, so the test polls the top page of PageManager.
        manager.showPage(3);
        await(() -> page() instanceof FriendListView);
        manager.showPage(4);
        await(() -> page() instanceof MyProfileView);
    }

    /**
     * Depth-first search for the first EditText. The loop condition checks instanceof ViewGroup
     * again, so a plain View runs no iterations and gives null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void publishPostWithoutSendingOpensTheEditorWithTheText() throws Exception {
        logIn("player-11");

        // false opens the editor and does not send; no image path is given.
        manager.publishPost(false, 1, false, null, "A draft from the game");

        await(() -> manager.dialog != null && manager.dialog.isShowing());
        View content = manager.dialog.getWindow().getDecorView();
        // The draft text is expected in the first EditText found in the dialog's window.
        assertEquals("A draft from the game", findEditText(content).getText().toString());
    }

    @Test
    public void layoutListenersHearTheKeyboardShowAndHide() throws Exception {
        init();
        java.util.List<Boolean> shown = new java.util.ArrayList<>();
        // The listener records only the keyboardShown flag and ignores the height.
        manager.addLayoutListener((keyboardShown, height) -> shown.add(keyboardShown));
        Runnable layout = () -> activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();

        RuntimeEnvironment.setQualifiers("+h200dp"); // the keyboard takes most of the window
        layout.run();
        // Restoring the height reports hidden once. The second layout pass, with nothing changed,
        // adds nothing, so the list is exactly [true, false].
        RuntimeEnvironment.setQualifiers("+h470dp");
        layout.run();
        layout.run();

        assertEquals(java.util.Arrays.asList(true, false), shown);
    }

    @Test
    public void permissionResultsReachTheWaitingRequest() throws Exception {
        init();
        boolean[] granted = {false, false};
        PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, new PermissionCallback() {
            @Override public void onGranted() { granted[0] = true; }
            @Override public void onDenied() { granted[1] = true; }
        });
        // Robolectric records the request code the helper chose, and the result is passed back
        // through manager.onPermissionsResult as a host Activity would pass it.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;

        manager.onPermissionsResult(code, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Same code again, now denied; this must not reach onDenied.
        manager.onPermissionsResult(code, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});

        assertTrue(granted[0]);
        assertFalse(granted[1]); // answered once

        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        boolean[] answered = {false, false};
        PermissionHelper.requestPermissions(activity, both, new PermissionCallback() {
            @Override public void onGranted() { answered[0] = true; }
            @Override public void onDenied() { answered[1] = true; }
        });
        code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // With two permissions, one denial makes the whole request denied, and onGranted is not
        // called.
        manager.onPermissionsResult(code, both, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(answered[0]);
        assertTrue(answered[1]);
    }

    @Test
    public void disablingAndDestroyingLetTheSdkStartAgain() throws Exception {
        logIn("player-7");
        manager.setEnabled(false);
        // While disabled, requests fail with ErrCode 1. Re-enabling also needs a fresh login
        // before they succeed again.
        api.getSelfInfo(listener);
        answer(1);
        manager.setEnabled(true);
        manager.login("player-7");
        await(() -> LoginManager.getInstance().isLoggedIn());
        api.getSelfInfo(listener);
        answer(0);

        // destroy resets initialization and the user info, after which logIn initializes again and
        // requests succeed.
        manager.destroy();
        assertFalse(manager.isInitialized());
        assertEquals("{}", manager.getUserInfoJson());
        logIn("player-7");
        api.getSelfInfo(listener);
        answer(0);
    }

    @Test
    public void aSecondDispatcherInitKeepsOneNetworkReceiver() throws Exception {
        init();
        android.content.Intent change = new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Counts the receivers Robolectric has registered for CONNECTIVITY_ACTION. A second
        // MessageDispatcher.init must leave that count unchanged, and the login afterwards shows
        // the dispatcher still works.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size();
        MessageDispatcher.getInstance().init(activity);
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
        manager.login("player-14");
        await(() -> LoginManager.getInstance().isLoggedIn());
    }
}
