/*
 * Turns each event into one info log line, "event:" followed by the name, under this class's tag;
 * HomeView keeps one shared instance.
 */
package org.zallatec.util;

/**
 * Stand-in for the analytics service that records the program's events; that service is not
 * rebuilt here, so each event is only written to the log.
 */
public final class StatHelper {

  private static final String TAG = StatHelper.class.getSimpleName();

  /**
   * Records an event.
   *
   * @param name the event name
   */
  public final void recordEvent(String name) {
    LogUtil.info(TAG, "event:" + name);
  }
}
