package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.eplay.api.EPlayApi;
import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.open.EPlayConfiguration;

/**
 * A game's Activity, the SDK's host: points the SDK at the community server on 127.0.0.1, logs the
 * player in and, once the player is in, opens the community at a page. StartGame runs it under
 * Robolectric; the intent's extras give the server's ports, the account id and the page.
 */
public class GameActivity extends Activity {
    /** The answer to getSelfInfo, once the SDK has given it through the listener. */
    public volatile String selfInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        EPlayConfiguration configuration = EPlayConfiguration.createDefaultConfiguration();
        configuration.serverUrl = "127.0.0.1";
        configuration.serverPort = intent.getIntExtra("gatewayPort", 9000);
        configuration.resServerUrl = "127.0.0.1";
        configuration.resServerPort = intent.getIntExtra("resPort", 9001);
        EPlayManager.getInstance().init(this, 7, "app-key", configuration);
        EPlayManager.getInstance().login(intent.getStringExtra("account")); // null or "" logs in with the device id
    }

    /** The game's community button, pressed once the player is logged in: opens the intent's page. */
    public void openCommunity() {
        EPlayManager.getInstance().showPage(getIntent().getIntExtra("page", 1)); // 1: the community's home page
    }

    /** Asks for the player's own info once logged in; the answer comes through the listener. */
    public void askSelfInfo() {
        EPlayApi.getInstance().getSelfInfo(message -> selfInfo = message);
    }

    @Override
    protected void onDestroy() {
        EPlayManager.getInstance().destroy();
        super.onDestroy();
    }
}
