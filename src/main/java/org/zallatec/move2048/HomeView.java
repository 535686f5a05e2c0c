/*
 * Runs the game screen: a WebView shows the bundled page, and swipes, accelerometer readings and
 * menu choices become JavaScript calls into it through callPage. The page calls back through the
 * object registered as JsBridge, which leads to the score upload and name dialog, the share dialog
 * and the undo counter kept in preferences. A share dialog stores its tile and score in fields
 * that the share actions read later, and lastRecord keeps the last named upload for the ranking
 * screen.
 */
package org.zallatec.move2048;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.zallatec.move2048ufh.R;
import org.zallatec.top.TopActivity;
import org.zallatec.top.TopRecord;
import org.zallatec.util.PrefsUtil;
import org.zallatec.util.StatHelper;
import org.zallatec.util.WxApiHelper;

/**
 * The game: the page in a WebView, moved by swipes and shakes, joined to the ranking and shares.
 */
public class HomeView extends BaseActivity {

    static final String TAG = HomeView.class.getSimpleName();
    static final StatHelper statHelper = new StatHelper();
    // A shake is an acceleration past this on the x or y axis, in m/s².
    private static final float SHAKE_THRESHOLD = 15.0F;

    Handler handler;
    Context context;
    WxApiHelper shareHelper;
    /**
     * Matches the saved count only after setUndoTimes; loadUndoTimes reads preferences, not this
     * field.
     */
    long undoTimes;
    float sensorX;
    float sensorY;
    float sensorZ;
    private WebView webView;
    private SensorManager sensorManager;
    private SensorListener sensorListener;
    /**
     * True from the reading that made a move until x and y both drop below the threshold, so one
     * long shake makes only one move.
     */
    private boolean shaking;
    private long shareNumber;
    private long shareScore;
    /**
     * Stays null until uploadRecordNamed runs; openTop adds its score and number to the ranking
     * intent.
     */
    private TopRecord lastRecord;

    static void prepareScore() {
        statHelper.recordEvent("js_check_score");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);
        context = this;
        handler = new Handler();
        shareHelper = WxApiHelper.getInstance(this);
        webView = findViewById(R.id.webview);
        // The game runs in the page's JavaScript, and callPage's javascript: URLs only work with
        // it on.
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl because WebView exposes an interface only to pages loaded after it
        // is added.
        webView.addJavascriptInterface(new JsBridge(this, this), "JsBridge");
        webView.setOnTouchListener(new TouchSwipeListener(this));
        webView.loadUrl("file:///android_asset/index.html");
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorListener = new SensorListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and dropped in onPause, so readings arrive only while the
        // screen is in front.
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(sensorListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // HomeViewTest checks that this is null after destroy and that a bridge call afterwards
        // still does not throw.
        handler = null;
        super.onDestroy();
    }

    private void callPage(String script) {
        // WebView must be driven from the UI thread, so the script is posted; loading a
        // javascript: URL runs it in the current page without leaving it.
        runOnUiThread(() -> webView.loadUrl("javascript:" + script));
    }

    /**
     * Moves the tiles of the page.
     *
     * @param direction 0 up, 1 right, 2 down, 3 left
     */
    void playMove(int direction) {
        callPage("play(" + direction + ")");
    }

    void undoMove() {
        callPage("undoMove()");
    }

    /**
     * Turns a shake past the threshold into one move; the next one needs the phone calm again.
     */
    void detectShakeDirection() {
        // Example: x=-20, y=3 gives absX 20 and absY 3; 20 is not below 15, so with no shake under
        // way it sets shaking and, x leading and negative, plays 1 (right). A later y=20 makes no
        // move while shaking holds; a calm y=9.7 clears it.
        float absX = Math.abs(sensorX);
        float absY = Math.abs(sensorY);
        if (Math.max(absX, absY) < SHAKE_THRESHOLD) {
            shaking = false;
        } else if (!shaking) {
            shaking = true;
            // A maximum of exactly 15 already counts as a shake, and equal magnitudes go to the y
            // branch; positive x means left (3), positive y means down (2).
            if (absX > absY) {
                playMove(sensorX > 0.0F ? 3 : 1);
            } else {
                playMove(sensorY > 0.0F ? 2 : 0);
            }
        }
    }

    long loadUndoTimes() {
        return PrefsUtil.getLong(this, WxApiHelper.UNDO_TIMES, WxApiHelper.UNDO_START);
    }

    void setUndoTimes(long times) {
        undoTimes = times;
        // Saved under the same key that WxApiHelper.addUndoTimes adds to, so rewards and spending
        // change one number.
        PrefsUtil.putLong(this, WxApiHelper.UNDO_TIMES, times);
    }

    void uploadRecord(TopRecord record) {
        // The ranking check uses the network, which Android does not allow on the UI thread, so it
        // runs on a new thread.
        new Thread(new RankCheckRunnable(this, record)).start();
    }

    void promptTopName(TopRecord record) {
        EditText input = new EditText(this);
        input.setText(PrefsUtil.getString(this, "user_name"));
        new AlertDialog.Builder(this).setTitle(R.string.top_title).setView(input)
                .setPositiveButton(R.string.top_commit, new TopCommitClickListener(this, input, record))
                .setNeutralButton(R.string.top_next, new TopNextClickListener(this, record))
                .setNegativeButton(R.string.top_skip, new TopSkipClickListener(this, record))
                .show();
    }

    void uploadRecordNamed(TopRecord record) {
        // Set before the upload starts, so openTop shows this record even while the upload is
        // still running.
        lastRecord = record;
        new Thread(new RankNoticeRunnable(this, record)).start();
    }

    void openHelp() {
        new AlertDialog.Builder(this).setTitle(R.string.help_title).setMessage(R.string.help_text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    void openTop() {
        Intent intent = new Intent(this, TopActivity.class);
        // Without a named upload in this run the intent carries only the name, which is "" when
        // none is saved.
        if (lastRecord != null) {
            intent.putExtra("score", lastRecord.score);
            intent.putExtra("number", lastRecord.number);
        }
        intent.putExtra("name", PrefsUtil.getString(this, "user_name"));
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, R.string.menu_top);
        menu.add(0, 1, 1, R.string.menu_share);
        menu.add(0, 2, 2, R.string.menu_help);
        menu.add(0, 3, 3, R.string.menu_rate);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any id other than 0, 1 or 2 reaches the rate dialog, and returning true marks every
        // choice as handled.
        switch (item.getItemId()) {
            case 0:
                openTop();
                break;
            case 1:
                // The page knows the tile and score, and asks for the share through the bridge.
                callPage("share()");
                break;
            case 2:
                openHelp();
                break;
            default:
                new AlertDialog.Builder(this).setTitle(R.string.rate_title)
                        .setPositiveButton(R.string.rate_like, (dialog, which) -> {
                            statHelper.recordEvent("btn_like");
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        })
                        .setNegativeButton(R.string.rate_hate, new HateClickListener(this))
                        .show();
        }
        return true;
    }

    void onShareRequest(long number, long score) {
        showShareDialog(R.string.share_title, number, score);
    }

    void onShareForUndo(long number, long score) {
        showShareDialog(R.string.share_for_undo, number, score);
    }

    private void showShareDialog(int title, long number, long score) {
        // Stored before the dialog shows, so shareText, used by all three share actions, describes
        // this dialog's tile and score.
        shareNumber = number;
        shareScore = score;
        View layout = getLayoutInflater().inflate(R.layout.share_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(layout).show();
        layout.findViewById(R.id.share_wx).setOnClickListener(new WxShareClickListener(this, dialog, number, score));
        layout.findViewById(R.id.share_circle).setOnClickListener(new CircleShareClickListener(this, dialog, number, score));
        layout.findViewById(R.id.share_other).setOnClickListener(new OtherShareClickListener(this, dialog, number, score));
    }

    private String shareText() {
        return getString(R.string.share_text, shareNumber, shareScore);
    }

    void shareToWechat() {
        shareHelper.shareText(shareText(), false);
    }

    void shareToCircle() {
        shareHelper.shareText(shareText(), true);
    }

    /**
     * Shares through the system chooser; handing the share off earns the undo chances too.
     */
    void shareApp() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText());
        startActivity(Intent.createChooser(send, getString(R.string.share_title)));
        // Counted as soon as the chooser starts, whether or not a target is picked; 0 saved
        // chances become 3.
        shareHelper.addUndoTimes();
    }
}
