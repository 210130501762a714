package com.netease.eplay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.content.Content;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.messages.ResponseWithChannel;
import com.netease.eplay.messages.SelfInfoResponse;
import com.netease.eplay.network.ChannelRequest;
import com.netease.eplay.network.LoginRequest;
import com.netease.eplay.open.EPlayConfiguration;
import com.netease.eplay.open.EPlaySDKListener;
import com.netease.eplay.protocol.Connection;
import com.netease.eplay.ui.PageManager;
import com.netease.eplay.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CommunityServer;

/** Starts the stand-in server on 127.0.0.1 and the game's Activity; logs players in. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected final CommunityServer server = new CommunityServer();
    protected final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    protected final EPlaySDKListener listener = answers::add;
    protected final EPlayManager manager = EPlayManager.getInstance();
    protected final EPlayApi api = EPlayApi.getInstance();
    protected Activity activity;
    private final java.util.List<Connection> others = new java.util.ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.start(0, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        // Other players leave quietly first: a connection the server drops would start a reconnect
        // of the SDK's login in the next test.
        for (Connection c : others) c.close();
        manager.setEnabled(true);
        manager.destroy();
        server.stop();
    }

    protected void init() {
        EPlayConfiguration c = EPlayConfiguration.createDefaultConfiguration();
        c.serverUrl = "127.0.0.1";
        c.serverPort = server.getGatewayPort();
        c.resServerUrl = "127.0.0.1";
        c.resServerPort = server.getResPort();
        manager.init(activity, 7, "key", c);
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) { // up to 20 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // delayed messages too
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next answer to the listener, with its ErrCode checked. */
    protected JSONObject answer(int errCode) throws Exception {
        await(() -> !answers.isEmpty());
        JSONObject answer = new JSONObject(answers.poll());
        assertEquals(answer.toString(), errCode, answer.getInt("ErrCode"));
        return answer;
    }

    protected int logIn(String account) throws Exception {
        init();
        manager.login(account);
        await(() -> LoginManager.getInstance().isLoggedIn());
        return new JSONObject(manager.getUserInfoJson()).getInt("ID");
    }

    /** Another player, logged in through the SDK's own connection and requests. */
    protected Connection otherPlayer(String account) {
        return otherPlayer(account, 7);
    }

    /** Another player, of the game appId. */
    protected Connection otherPlayer(String account, int appId) {
        Connection c = new Connection(new Handler(Looper.getMainLooper()));
        others.add(c);
        assertTrue(c.connect(new InetSocketAddress("127.0.0.1", server.getGatewayPort())));
        c.setRsaKey(MessageDispatcher.getInstance().decodeEncodedStrings());
        c.setRc4Key(((ResponseWithChannel) c.request(new ChannelRequest(appId, "", "key"))).channel);
        assertTrue(((SelfInfoResponse) c.request(new LoginRequest(appId, "key", account, 1))).self.userId > 0);
        return c;
    }

    /** A PNG of one colour in the app's cache. */
    protected File photo(int width, int height, int color) throws Exception {
        File file = new File(activity.getCacheDir(), "photo-" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Four images for a post, one more than a list row has places for. */
    protected static ArrayList<ImageInfo> fourImages() {
        ArrayList<ImageInfo> images = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ImageInfo image = new ImageInfo();
            image.url = "1";
            image.size = new Size(8, 8);
            images.add(image);
        }
        return images;
    }

    /** The page on top of the community dialog. */
    protected static View page() {
        return PageManager.getInstance().getCurrentPage();
    }

    /**
     * Taps view as a finger would: the nearest view with a click listener from view up is clicked,
     * unless a list row comes first, which is clicked as a list item.
     */
    protected static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                assertTrue(v.performClick());
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                assertTrue(list.performItemClick(v, position, list.getItemIdAtPosition(position)));
                return;
            }
        }
        fail("nothing to tap at " + view);
    }

    /**
     * The list row holding from, bound again by its list's adapter for the first row of the post or
     * reply with this text, as the list does when it recycles a row.
     */
    protected static View recycled(View from, String text) {
        while (!(from.getParent() instanceof AdapterView)) from = (View) from.getParent();
        AdapterView<?> list = (AdapterView<?>) from.getParent();
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof Content && ((Content) list.getItemAtPosition(i)).text.equals(text))
                return list.getAdapter().getView(i, from, list);
        throw new AssertionError("no row for " + text);
    }

    /** The badge at the end of the row's author name: its drawable resource, or 0 for none. */
    protected static int badge(View row) {
        Drawable badge = ((TextView) row.findViewById(R.id.textUserName)).getCompoundDrawables()[2];
        return badge == null ? 0 : shadowOf(badge).getCreatedFromResId();
    }
}
