/*
 * Wraps the blocking leaderboard fetch so TopActivity can run it on a separate thread instead of
 * the main thread.
 */
package org.zallatec.top;

/**
 * The type Refresh runnable.
 */
final class RefreshRunnable implements Runnable {
  /**
   * The Activity.
   */
  final TopActivity activity;

  /**
   * Instantiates a new Refresh runnable.
   *
   * @param activity the activity
   */
  RefreshRunnable(TopActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.manager.fetchTops();
  }
}
