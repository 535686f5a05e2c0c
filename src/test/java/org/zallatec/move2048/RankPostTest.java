/*
 * Runs the game-over flow end to end against the TopServer: bridge.checkScore opens the name
 * dialog, each button posts on a worker thread, and the result appears as a toast and as JSON in
 * numbered slots read back over HTTP. The last two tests drive TopManager directly to check which
 * records replace which in a full list of 100.
 */
package org.zallatec.move2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.zallatec.move2048ufh.R;
import org.zallatec.top.TopActivity;
import org.zallatec.top.TopManager;
import org.zallatec.top.TopRecord;
import org.zallatec.util.HttpUtil;

@RunWith(RobolectricTestRunner.class)
public class RankPostTest extends TestSupport {

    private AlertDialog gameOver(long score, long number) throws Exception {
        // Cleared first, so shownDialog waits for this game's dialog instead of returning one from
        // earlier in the test.
        ShadowAlertDialog.reset();
        bridge.checkScore(score, number);
        return shownDialog();
    }

    private static String slot(int index) {
        // "" means the slot is empty or could not be read.
        return HttpUtil.get(TopManager.TOP_URL + "/" + index + ".json");
    }

    @Test
    public void aQualifyingScoreIsPostedUnderTheTypedNameAndShownInTheRanking() throws Exception {
        AlertDialog dialog = gameOver(500, 64);
        ((EditText) shadowOf(dialog).getView()).setText("amy");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The post runs on a worker thread, so the test idles the main looper until its toast
        // arrives.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("排名信息已更新, 请点分数栏查看", ShadowToast.getTextOfLatestToast());
        // Stored with short keys: n for the name, s for the score, m for the tile number.
        assertEquals("{\"n\":\"amy\",\"s\":500,\"m\":64}", slot(0));
        bridge.top();
        waitFor(() -> shadowOf(view).peekNextStartedActivity() != null);
        Intent top = shadowOf(view).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(500L, top.getLongExtra("score", 0));
        assertEquals(64L, top.getLongExtra("number", 0));
        assertEquals("amy", top.getStringExtra("name"));
    }

    @Test
    public void skipPostsUnderADefaultNameAndSilencesTheResult() throws Exception {
        // Skip still posts the record, under a name that is not empty.
        gameOver(500, 64).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !slot(0).isEmpty());
        assertFalse(new TopRecord(slot(0)).name.isEmpty());

        gameOver(600, 128).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> !slot(1).isEmpty());
        // The pause and the idle give a late toast a chance to appear before the test asserts that
        // none did.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerThatIsDownGivesTheFailureToast() throws Exception {
        AlertDialog dialog = gameOver(500, 64);
        // Stopping the server between the dialog and the click makes the post fail.
        server.stop();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("排名信息提交失败", ShadowToast.getTextOfLatestToast());
    }

    private static TopRecord record(String name, long score, long number) {
        TopRecord record = new TopRecord();
        record.name = name;
        record.score = score;
        record.number = number;
        return record;
    }

    @Test
    public void aFullListTakesOnlyABetterRecordInPlaceOfItsWorst() {
        // Slot 0 holds the worst record, so its server position differs from its place in the list.
        HttpUtil.put(TopManager.TOP_URL + "/0.json", record("worst", 10, 2).toJsonString());
        // Slots 1 to 99 score 101 to 199, so together with slot 0 the list is full at 100.
        for (int i = 1; i < 100; i++) {
            HttpUtil.put(TopManager.TOP_URL + "/" + i + ".json", record("p" + i, 100 + i, 64).toJsonString());
        }
        TopManager manager = TopManager.getInstance(view);
        // 5 is below the worst score, 10, so it neither qualifies nor gets posted.
        assertFalse(manager.fetchAndCheckQualified(record("low", 5, 2)));
        assertFalse(manager.submitScore(record("low", 5, 2)));

        assertTrue(manager.submitScore(record("new", 50, 8)));
        assertEquals("new", new TopRecord(slot(0)).name);
        assertEquals(100, manager.getTops().size());
        // findPosition takes name, number and score in that order; the worst record is gone, p99
        // with 199 is first, and new with 50 is last at index 99.
        assertEquals(-1, manager.findPosition("worst", 2, 10));
        assertEquals(0, manager.findPosition("p99", 64, 199));
        assertEquals(99, manager.findPosition("new", 8, 50));
    }

    @Test
    public void aRecordWorseThanTheOneInItsServerSlotIsNotPosted() {
        HttpUtil.put(TopManager.TOP_URL + "/0.json", record("held", 900, 128).toJsonString());
        assertFalse(TopManager.getInstance(view).submitScore(record("me", 500, 64)));
        assertEquals("held", new TopRecord(slot(0)).name);
    }
}
