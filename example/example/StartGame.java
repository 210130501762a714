package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.eplay.R;
import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.ui.BbsDialog;
import com.netease.eplay.ui.PageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.CommunityServer;

/**
 * The README's start command: starts the stand-in server on 127.0.0.1 and GameActivity under
 * Robolectric, prints what the SDK gives the game and what the dialog shows, and writes a PNG of the
 * dialog. -Daccount and -Dpage choose the player and the page. Not a test: JUnit is only how
 * Robolectric starts its sandbox, which main does here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(StartGame.class);
        for (Failure failure : result.getFailures()) failure.getException().printStackTrace();
        System.exit(result.wasSuccessful() ? 0 : 1); // exec:java would wait for Robolectric's main thread
    }

    @Test
    public void run() throws Exception {
        CommunityServer server = new CommunityServer();
        server.start(0, 0);
        Intent intent = new Intent().putExtra("gatewayPort", server.getGatewayPort())
                .putExtra("resPort", server.getResPort())
                .putExtra("account", System.getProperty("account", "player-1"))
                .putExtra("page", Integer.getInteger("page", 1));
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        await(() -> !"{}".equals(EPlayManager.getInstance().getUserInfoJson()));
        System.out.println("getUserInfoJson: " + EPlayManager.getInstance().getUserInfoJson());
        game.get().openCommunity();
        game.get().askSelfInfo();
        await(() -> game.get().selfInfo != null);
        System.out.println("getSelfInfo: " + game.get().selfInfo);

        // The page is shown once its texts have not changed for 2 s.
        String[] texts = {null};
        int[] same = {0};
        await(() -> {
            View page = PageManager.getInstance().getCurrentPage();
            String now = page == null ? null : String.join(" | ", texts(page, new ArrayList<>()));
            same[0] = now != null && now.equals(texts[0]) ? same[0] + 1 : 0;
            texts[0] = now;
            return same[0] == 50;
        });
        BbsDialog dialog = PageManager.getInstance().getDialog();
        System.out.println("title: " + ((TextView) dialog.findViewById(R.id.textTitle)).getText());
        System.out.println("page: " + texts[0].replace('\n', ' '));
        View window = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("java.io.tmpdir"), "eplay-dialog.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the dialog: " + png);
        game.destroy();
        server.stop();
    }

    /** The texts of the TextViews shown under view, in order. */
    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) throw new IllegalStateException("timed out"); // after 40 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // delayed messages too
            Thread.sleep(20);
        }
    }
}
