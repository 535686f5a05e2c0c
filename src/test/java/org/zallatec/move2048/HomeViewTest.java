/*
 * Checks HomeView under Robolectric through the activity, page shadow and bridge that TestSupport
 * prepares: the loaded page and its script assets, swipes and shakes turned into play calls, the
 * bridge opening help, the menu and toasts, and the rate dialog. Moves are read back as the
 * javascript: URL the WebView loaded last.
 */
package org.zallatec.move2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.zallatec.move2048ufh.R;

@RunWith(RobolectricTestRunner.class)
public class HomeViewTest extends TestSupport {

    @Test
    public void opensTheGamePageWithTheBridgeItCalls() throws Exception {
        assertEquals("file:///android_asset/index.html", page.getLastLoadedUrl());
        // The page script must call JsBridge.checkScore with the score and the largest tile, so
        // the bridge's method name is shared with this asset.
        try (InputStream in = view.getAssets().open("index.html")) {
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains("JsBridge.checkScore(game.score, game.maxTile())"));
        }
        view.getAssets().open("game.js").close();
        // After destroy the handler must be null, and a bridge call must still not throw.
        controller.destroy();
        bridge.help();
        assertEquals(null, view.handler);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same and no modifier keys are set; the event goes
        // to the webview, where HomeView's touch listener sits.
        view.findViewById(R.id.webview).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void swipesMoveThePage() {
        // A drag of 200 px right and 30 px down is a right move, play(1); the next drag, 5 px
        // right and 200 px up, is play(0).
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 300, 130);
        assertEquals("javascript:play(1)", page.getLastLoadedUrl());
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_UP, 105, 100);
        assertEquals("javascript:play(0)", page.getLastLoadedUrl());
    }

    private void sense(float x, float y, float z) {
        SensorManager sensors = view.getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, z}).build());
    }

    @Test
    public void aShakeMovesThePageOnce() {
        // A phone at rest: the title shows each reading cut to an integer, and with x and y below
        // 15 nothing moves.
        sense(0.5F, 9.7F, -0.8F);
        assertEquals("x=0,y=9,z=0", view.getTitle().toString());
        assertEquals("file:///android_asset/index.html", page.getLastLoadedUrl());
        sense(-20F, 3F, 9F);
        assertEquals("javascript:play(1)", page.getLastLoadedUrl());
        // The shake is still under way, so y=20 makes no move until the calm y=9.7 reading clears
        // it.
        sense(0F, 20F, 9F);
        assertEquals("javascript:play(1)", page.getLastLoadedUrl());
        sense(0F, 9.7F, 0F);
        sense(0F, 20F, 9F);
        assertEquals("javascript:play(2)", page.getLastLoadedUrl());

        // Pausing unregisters the listener, so even a strong reading moves nothing.
        controller.pause();
        sense(20F, 0F, 0F);
        assertEquals("javascript:play(2)", page.getLastLoadedUrl());
    }

    @Test
    public void thePageOpensHelpMenuAndToasts() throws Exception {
        bridge.help();
        assertEquals(view.getString(R.string.help_text), shadowOf(shownDialog()).getMessage().toString());

        bridge.menu();
        waitFor(() -> shadowOf(view).getOptionsMenu() != null);
        assertEquals(4, shadowOf(view).getOptionsMenu().size());

        bridge.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRateDialogsHateButtonClosesIt() throws Exception {
        // Item 3 falls into the default branch, which opens the rate dialog.
        shadowOf(view).clickMenuItem(3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(view.getString(R.string.rate_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }
}
