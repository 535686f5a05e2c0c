/*
 * Robolectric tests of TopActivity's ranking list. Each test saves a one-entry cached list through
 * PrefsUtil and starts the activity with the player's score, number and name as extras. The first
 * test fills the server with numbered records and waits for the refreshed toast before reading any
 * rows. The second stops the server and checks that the cached list is kept. Rows are read by
 * asking the adapter for new views, so each check sees the data the adapter holds at that moment.
 */
package org.zallatec.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.zallatec.move2048.TestSupport;
import org.zallatec.move2048ufh.R;
import org.zallatec.util.HttpUtil;
import org.zallatec.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest extends TestSupport {

  private final Application app = RuntimeEnvironment.getApplication();

  private TopActivity open() {
    // The cached list holds only the player's own entry, so a single row means the server's
    // records were never applied.
    PrefsUtil.save(app, "top.json", "[{\"n\":\"me\",\"s\":500,\"m\":64}]");
    Intent intent = new Intent(app, TopActivity.class).putExtra("score", 500L).putExtra("number", 64L)
        .putExtra("name", "me");
    return Robolectric.buildActivity(TopActivity.class, intent).setup().get();
  }

  private TextView cell(TopActivity activity, int position, int id) {
    return activity.adapter.getView(position, null, activity.listView).findViewById(id);
  }

  @Test
  public void showsTheServersListSortedWithThePlayerMarked() throws Exception {
    // The expected order below sorts by m, highest first, then by s: zed's 2048 beats bob's 128,
    // and at an equal 64 me (500) comes before amy (300).
    String[] records = {"{\"n\":\"amy\",\"s\":300,\"m\":64}", "{\"n\":\"bob\",\"s\":900,\"m\":128}",
        "{\"n\":\"me\",\"s\":500,\"m\":64}", "{\"n\":\"zed\",\"s\":100,\"m\":2048}"};
    for (int i = 0; i < records.length; i++) {
      HttpUtil.put(TopManager.TOP_URL + "/" + i + ".json", records[i]);
    }
    TopActivity activity = open();
    assertEquals(0, activity.rank);
    waitFor(() -> app.getString(R.string.action_top_refreshed).equals(ShadowToast.getTextOfLatestToast()));

    assertEquals(4, activity.adapter.getCount());
    String[] order = {"zed", "bob", "me", "amy"};
    for (int i = 0; i < order.length; i++) {
      assertEquals(order[i], cell(activity, i, R.id.top_name).getText().toString());
    }
    // Rank text is one-based, so the player's third row shows 3 rather than its index 2.
    assertEquals("3", cell(activity, 2, R.id.top_rank).getText().toString());
    assertEquals(Color.RED, cell(activity, 2, R.id.top_name).getCurrentTextColor());
    assertEquals(Color.WHITE, cell(activity, 1, R.id.top_name).getCurrentTextColor());
    // Only the first row's number is drawn in gold; the second row's number stays white.
    assertEquals(Color.rgb(255, 215, 0), cell(activity, 0, R.id.top_number).getCurrentTextColor());
    assertEquals(Color.WHITE, cell(activity, 1, R.id.top_number).getCurrentTextColor());
  }

  @Test
  public void keepsTheSavedListWhenTheServerIsDown() throws Exception {
    server.stop();
    TopActivity activity = open();
    // The pause lets the failing request finish before the main looper is idled to deliver its
    // result and its toast.
    Thread.sleep(300);
    ShadowLooper.idleMainLooper();

    assertEquals(app.getString(R.string.action_top_refresh), ShadowToast.getTextOfLatestToast());
    assertEquals(1, activity.adapter.getCount());
    assertEquals("me", cell(activity, 0, R.id.top_name).getText().toString());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
