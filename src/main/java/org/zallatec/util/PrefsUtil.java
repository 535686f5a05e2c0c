/*
 * Stores settings as longs and strings in one private SharedPreferences file named move2048, and
 * longer texts as private app files read and written whole in UTF-8. Missing values come back as
 * defaults rather than errors: 0 or a given default for longs, and "" for strings and texts.
 */
package org.zallatec.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Keeps the program's settings and named texts (such as top.json) on the device.
 */
public final class PrefsUtil {

  private static final String TAG = PrefsUtil.class.getSimpleName();

  private static SharedPreferences prefs(Context context) {
    // Every call asks for the same file name, and the platform returns one shared instance for
    // each name.
    return context.getSharedPreferences("move2048", Context.MODE_PRIVATE);
  }

  /**
   * Loads a named text.
   *
   * @param context the context
   * @param name    the file name
   * @return the text, or "" when there is none
   */
  public static String load(Context context, String name) {
    // A missing file throws and an empty one makes next() throw, so both give "", and callers
    // cannot tell them apart.
    try (InputStream in = context.openFileInput(name)) {
      return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Saves a named text.
   *
   * @param context the context
   * @param name    the file name
   * @param text    the text
   */
  public static void save(Context context, String name, String text) {
    // MODE_PRIVATE replaces any earlier content; a failed write is only logged, and the caller
    // gets no sign of it.
    try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
      out.write(text.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      LogUtil.info(TAG, "save " + name + " failed:" + e);
    }
  }

  /**
   * Gets a long setting, 0 when none is saved.
   *
   * @param context the context
   * @param key     the key
   * @return the value
   */
  public static long getLong(Context context, String key) {
    return getLong(context, key, 0L);
  }

  /**
   * Gets a long setting.
   *
   * @param context  the context
   * @param key      the key
   * @param defValue the value when none is saved
   * @return the value
   */
  public static long getLong(Context context, String key, long defValue) {
    return prefs(context).getLong(key, defValue);
  }

  /**
   * Saves a long setting.
   *
   * @param context the context
   * @param key     the key
   * @param value   the value
   */
  public static void putLong(Context context, String key, long value) {
    // apply() writes to disk in the background but updates the in-memory values at once, so a
    // getLong right after this call sees the new value.
    prefs(context).edit().putLong(key, value).apply();
  }

  /**
   * Gets a text setting, "" when none is saved.
   *
   * @param context the context
   * @param key     the key
   * @return the value
   */
  public static String getString(Context context, String key) {
    return prefs(context).getString(key, "");
  }

  /**
   * Saves a text setting.
   *
   * @param context the context
   * @param key     the key
   * @param value   the value
   */
  public static void putString(Context context, String key, String value) {
    prefs(context).edit().putString(key, value).apply();
  }
}
