/*
 * Two thin wrappers that pass a tag and a message straight to Log.d and Log.i, so all of the
 * program's logging goes through one place.
 */
package org.zallatec.util;

import android.util.Log;

/**
 * Writes the program's log lines through android.util.Log.
 */
public final class LogUtil {

  /**
   * Logs a debug line.
   *
   * @param tag the tag
   * @param msg the message
   */
  public static void debug(String tag, String msg) {
    Log.d(tag, msg);
  }

  /**
   * Logs an info line.
   *
   * @param tag the tag
   * @param msg the message
   */
  public static void info(String tag, String msg) {
    Log.i(tag, msg);
  }
}
