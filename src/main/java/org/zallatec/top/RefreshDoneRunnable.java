/*
 * Runs on the main thread after a refresh: it shows a confirmation toast, hands the activity's
 * current tops list to the adapter, then redraws the list.
 */
package org.zallatec.top;

import org.zallatec.move2048ufh.R;

/**
 * The type Refresh done runnable.
 */
final class RefreshDoneRunnable implements Runnable {

  /**
   * The Activity.
   */
  final TopActivity activity;

  /**
   * Instantiates a new Refresh done runnable.
   *
   * @param activity the activity
   */
  RefreshDoneRunnable(TopActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.showBottomToast(activity.getString(R.string.action_top_refreshed));
    activity.adapter.setTops(activity.tops);
    activity.adapter.notifyDataSetChanged();
  }
}
