/*
 * Boots the game under Robolectric against a TopServer and prints what came up: the activity's
 * title and class, the page the WebView last loaded, the class behind the JsBridge interface and
 * the ranking URL. The server is started and TOP_URL is set before the activity is built, so
 * everything HomeView creates already uses that address.
 */
package org.zallatec.move2048;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.zallatec.move2048ufh.R;
import org.zallatec.top.TopManager;

import topserver.TopServer;

/**
 * Starts the game as its host would, with Robolectric as the host: the ranking stand-in on
 * loopback, TopManager.TOP_URL pointed at it, then HomeView; prints what came up. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        TopServer server = new TopServer();
        TopManager.TOP_URL = server.start() + "/2048/top";
        HomeView view = Robolectric.buildActivity(HomeView.class).setup().get();
        ShadowWebView page = shadowOf((WebView) view.findViewById(R.id.webview));
        System.out.println("opened: " + view.getTitle() + " (" + view.getClass().getName() + ")");
        System.out.println("page: " + page.getLastLoadedUrl());
        System.out.println("bridge: JsBridge -> " + page.getJavascriptInterface("JsBridge").getClass().getName());
        System.out.println("ranking server: " + TopManager.TOP_URL);
        server.stop();
    }
}
