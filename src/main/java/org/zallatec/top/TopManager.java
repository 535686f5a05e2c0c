/*
 * Keeps the process-wide leaderboard as a list of TopRecord sorted best first. On first use it
 * loads the list from a preferences cache, fetchTops replaces it from the remote JSON array, and
 * every successfully parsed list is written back to the cache. submitScore only appends while
 * fewer than 100 entries are held. fetchTops and submitScore make blocking HTTP calls, and
 * fetchTops reports a fresh list to the single registered TopListener on the calling thread.
 */
package org.zallatec.top;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.zallatec.util.HttpUtil;
import org.zallatec.util.LogUtil;
import org.zallatec.util.PrefsUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 排行榜读取处理
 */
public class TopManager {

  public static String TOP_URL = "https://top-list-one.example/2048/top";
  private static final String TAG = TopManager.class.getSimpleName();
  private static TopManager instance = null;
  private ArrayList tops;
  private Context context;

  static {
    if ("360".compareTo("360") == 0) {
      TOP_URL = "https://top-list-two.example/2048/top";
    } else {
      TOP_URL = "https://top-list-one.example/2048/top";
    }
  }

  /**
   * Gets instance.
   *
   * @param context the context
   * @return the instance
   */
  public static TopManager getInstance(Context context) {
    if (null == instance) {
      instance = new TopManager();
      instance.tops = new ArrayList();
      instance.context = context.getApplicationContext();
      String jsonString = PrefsUtil.load(instance.context, "top.json");
      if (!jsonString.isEmpty()) {
        instance.parseTops(jsonString);
      }

    }
    return instance;
  }

  /**
   * The Listener.
   */
  private TopListener listener = null;

  /**
   * Gets tops.
   *
   * @return the tops
   */
  public final ArrayList getTops() {
    return tops;
  }

  /**
   * Is qualified boolean.
   *
   * @param rec the rec
   * @return the boolean
   */
  public final boolean isQualified(TopRecord rec) {
    // Below 100 entries every record qualifies. Otherwise the scan keeps as last whichever record
    // compareRecord ranks lowest, and rec must rank strictly above it, so tying the worst entry
    // does not qualify.
    if (tops.size() >= 100) {
      TopRecord last = new TopRecord();
      last.number = Long.MAX_VALUE;
      last.score = Long.MAX_VALUE;

      Iterator iterator = tops.iterator();
      while (iterator.hasNext()) {
        TopRecord tmp = (TopRecord) iterator.next();
        if (tmp.compareRecord(last) > 0) {
          last = tmp;
        }
      }
      return (rec.compareRecord(last) < 0);
    }
    return true;
  }

  /**
   * Fetches the remote tops, then checks whether the record qualifies.
   *
   * @param rec the rec
   * @return the boolean
   */
  public final boolean fetchAndCheckQualified(TopRecord rec) {
    fetchTops();
    return isQualified(rec);
  }

  /**
   * Sets listener.
   *
   * @param listener the listener
   */
  public final void setListener(TopListener listener) {
    this.listener = listener;
  }

  /**
   * Clear listener.
   */
  public final void clearListener() {
    listener = null;
  }

  /**
   * Find position int.
   *
   * @param name   the name
   * @param number the number
   * @param score  the score
   * @return the int
   */
  public final int findPosition(String name, long number, long score) {
    // Linear search by exact name, number and score. It returns the index in the sorted list, or
    // -1 when no record matches.
    int i = 0;
    Iterator iterator = tops.iterator();
    TopRecord tmp;
    do {
      if (!iterator.hasNext()) {
        return -1;
      }
      tmp = (TopRecord) iterator.next();
      if (tmp.number == number && tmp.score == score && tmp.name.equals(name)) {
        break;
      }
      ++i;
    } while (true);

    return i;
  }

  private void saveTops() {
    JSONArray array = new JSONArray();
    Iterator iterator = tops.iterator();
    while (iterator.hasNext()) {
      TopRecord tmpTop = (TopRecord) iterator.next();
      array.put(tmpTop.toJson());
    }
    PrefsUtil.save(context, "top.json", array.toString());
  }

  /**
   * Fetch tops.
   */
  public final void fetchTops() {
    // Blocking GET of the whole remote array. An empty reply or a parse failure leaves the current
    // list untouched and sends no callback.
    String url = TOP_URL + ".json";
    String topListStr = HttpUtil.get(url);
    boolean got = false;
    if (!topListStr.isEmpty()) {
      got = parseTops(topListStr);
    }

    // The listener is read once into a local, so a clearListener call from another thread cannot
    // null it between the check and the call.
    TopListener topListener = listener;
    if (topListener != null) {
      if (got) {
        topListener.onTopsLoaded(tops);
      }
    }
  }

  private boolean parseTops(String jsonString) {
    boolean parsed;
    ArrayList tmpCon = new ArrayList();
    try {
      JSONArray array = (JSONArray) new JSONTokener(jsonString).nextValue();
      for (int i = 0; i < array.length(); i++) {
        JSONObject rec = (JSONObject) array.get(i);
        TopRecord tmp = new TopRecord(rec);
        // position is the index in the source array, counted before invalid entries are dropped,
        // so it stays the remote slot index even with gaps. For data reloaded from the cache, it
        // is the index in the saved, already sorted array.
        tmp.position = i;
        if (tmp.isValid()) {
          tmpCon.add(tmp);
        }
      }
      parsed = true;
    } catch (Exception e) {
      e.printStackTrace();
      parsed = false;
    }
    if (parsed) {
      tops = tmpCon;
      Collections.sort(tops);
      LogUtil.info(TAG, "parseTopsJson, got record:" + tops.size());
      saveTops();
    }
    return parsed;
  }

  /**
   * Submit score boolean.
   *
   * @param rec the rec
   * @return the boolean
   */
  public final boolean submitScore(TopRecord rec) {
    boolean submited = false;
    if (isQualified(rec)) {
      // Under 100 entries the target is a new slot at the end, e.g. 42 entries gives slot 42. At
      // 100 or more it is the remote position of the last, lowest-ranked entry, e.g. index 99
      // holding position 37 gives slot 37.
      int pos = tops.size();
      if (tops.size() >= 100) {
        pos--;
      }
      if (pos < tops.size()) {
        TopRecord topRecord = (TopRecord) tops.get(pos);
        pos = topRecord.position;
      }
      String url = TOP_URL + "/" + pos + ".json";
      TopRecord tmp = null;
      String existTopString = HttpUtil.get(url);
      if (!existTopString.isEmpty()) {
        TopRecord topRecord = new TopRecord(existTopString);
        if (topRecord.isValid()) {
          tmp = topRecord;
        }
      }
      // If the slot already holds a valid record that ranks above rec, the write is skipped so the
      // better remote record is not overwritten.
      if (tmp != null && tmp.compareRecord(rec) < 0) {
        submited = false;
      } else {
        if (rec.name.isEmpty()) {
          // r ranges over 0 to 4 and values above 2 fall back to 0, so the first placeholder name
          // is picked three times in five.
          int r = (int) (Math.random() * 5);
          String[] strs = {"无名高手", "名字不肯说", "没空输名字"};
          if (r > strs.length - 1) {
            r = 0;
          }
          rec.name = strs[r];
        }
        boolean submit = HttpUtil.put(url, rec.toJsonString());
        if (submit) {
          rec.position = pos;
          // On success the local list mirrors the write by replacing the last entry or appending,
          // then re-sorts.
          if (pos < tops.size()) {
            tops.set(tops.size() - 1, rec);
          } else {
            tops.add(rec);
          }
          Collections.sort(tops);
        }
        submited = submit;
      }
    }
    return submited;
  }
}
