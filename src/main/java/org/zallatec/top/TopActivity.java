/*
 * Shows the leaderboard, starting with the cached list from TopManager. A background thread then
 * refetches it, and the listener callback swaps the new list in on the main thread. The player's
 * entry, given by the score, number and name intent extras, is highlighted by name and scrolled
 * to. The activity registers as TopManager's listener in onCreate and unregisters in onDestroy.
 * Any back press or touch that reaches the activity closes it.
 */
package org.zallatec.top;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;

import com.toast.style.ToastStyle;

import java.util.ArrayList;

import org.zallatec.move2048.BaseActivity;
import org.zallatec.move2048ufh.R;

/**
 * The type Top activity.
 */
public class TopActivity extends BaseActivity implements TopListener {
  /**
   * The List view.
   */
  ListView listView;
  /**
   * The Tops.
   */
  ArrayList tops;
  /**
   * The Manager.
   */
  TopManager manager;
  /**
   * The Adapter.
   */
  TopAdapter adapter;
  /**
   * The Rank.
   */
  int rank;
  private long score;
  private Handler handler;
  private String name;
  private long number;

  @Override
  public final void onTopsLoaded(ArrayList newTops) {
    // Called on the fetch thread, so the UI update is posted to the handler created on the main
    // thread.
    tops = newTops;
    handler.post(new RefreshDoneRunnable(this));
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.toplist_layout);
    listView = findViewById(R.id.toplist);
    manager = TopManager.getInstance(this);
    tops = manager.getTops();
    manager.setListener(this);
    adapter = new TopAdapter(this, this, tops);
    listView.setAdapter(adapter);
    handler = new Handler();
    score = getIntent().getLongExtra("score", 0L);
    number = getIntent().getLongExtra("number", 0L);
    name = getIntent().getStringExtra("name");
    // A zero or missing extra means there is no player record to locate, so rank -1 turns the
    // scroll off.
    if (number == 0L || score == 0L || TextUtils.isEmpty(name)) {
      rank = -1;
    } else {
      rank = manager.findPosition(name, number, score);
    }
    adapter.setHighlightName(name);
    listView.post(new SelectRankRunnable(this));
    showToast(getString(R.string.action_top_refresh), ToastStyle.NORMAL, Gravity.BOTTOM);
    new Thread(new RefreshRunnable(this)).start();
  }

  @Override
  protected void onDestroy() {
    manager.clearListener();
    super.onDestroy();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    finish();
    return true;
  }
}
