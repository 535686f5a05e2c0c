/*
 * Scrolls the list to the player's own entry once it is laid out. Rank -1, or a rank past either
 * the tops list or the adapter count, is ignored.
 */
package org.zallatec.top;

/**
 * The type Select rank runnable.
 */
final class SelectRankRunnable implements Runnable {
  /**
   * The Activity.
   */
  final TopActivity activity;

  /**
   * Instantiates a new Select rank runnable.
   *
   * @param activity the activity
   */
  SelectRankRunnable(TopActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (activity.rank >= 0 && activity.rank < activity.tops.size() && activity.adapter.getCount() > activity.rank) {
      activity.listView.setSelection(activity.rank);
    }
  }
}
