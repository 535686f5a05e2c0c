/*
 * Gives each test a fresh start: the singletons are cleared, a TopServer is started with
 * TopManager.TOP_URL pointing at it, and HomeView is built and resumed on a shadow phone that has
 * an accelerometer. Tests drive the game through the page shadow and the bridge HomeView
 * registered, and use waitFor to let worker threads finish and their posted UI work run.
 */
package org.zallatec.move2048;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;
import org.zallatec.move2048ufh.R;
import org.zallatec.top.TopManager;
import org.zallatec.util.WxApiHelper;

import topserver.TopServer;

/**
 * What the tests share: the ranking stand-in with TopManager.TOP_URL pointed at it, the game
 * opened on a phone with an accelerometer, and waiting for worker threads.
 */
public abstract class TestSupport {

    protected TopServer server;
    protected ActivityController<HomeView> controller;
    protected HomeView view;
    protected ShadowWebView page;
    protected JsBridge bridge;

    @Before
    public void setUp() throws Exception {
        // The singletons would keep an earlier test's context.
        for (Class<?> type : new Class<?>[] {TopManager.class, WxApiHelper.class}) {
            // Relies on both classes keeping their singleton in a static field named instance;
            // renaming it breaks every test here.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = new TopServer();
        // TOP_URL is static, so each test overwrites it with its own server's address.
        TopManager.TOP_URL = server.start() + "/2048/top";
        controller = Robolectric.buildActivity(HomeView.class);
        // Added before setup, so the getDefaultSensor call in onResume finds an accelerometer to
        // register against.
        shadowOf(controller.get().getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        view = controller.setup().get();
        page = shadowOf((WebView) view.findViewById(R.id.webview));
        // This is the same object HomeView registered, so tests call the bridge just as the page
        // would.
        bridge = (JsBridge) page.getJavascriptInterface("JsBridge");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; fails after five seconds.
     *
     * @param condition the condition
     * @throws InterruptedException when interrupted
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // A condition that already holds returns at once without idling; otherwise the main looper
        // runs what other threads posted every 10 ms, and fail ends the loop with an error after
        // 5000 ms.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits for a dialog to be shown.
     *
     * @return the latest dialog
     * @throws InterruptedException when interrupted
     */
    public static AlertDialog shownDialog() throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
