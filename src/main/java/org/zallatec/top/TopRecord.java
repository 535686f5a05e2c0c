/*
 * Holds one leaderboard entry and defines its ranking: a higher tile number ranks first and the
 * score breaks ties. Records are read from and written to JSON objects with keys n, s and m, while
 * position is kept only in memory.
 */
package org.zallatec.top;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 排行榜记录项
 */
public class TopRecord implements Comparable {
  /**
   * The constant TAG.
   */
  public static final String TAG = TopRecord.class.getSimpleName();
  /**
   * 用户名
   */
  public String name;
  /**
   * 成绩
   */
  public long score;
  /**
   * 方块数字
   */
  public long number;
  /**
   * 存储原排名位置，即在排名数组中的位置
   */
  public int position;

  /**
   * Instantiates a new Top record.
   */
  public TopRecord() {
  }

  /**
   * Instantiates a new Top record.
   *
   * @param jsonString the json string
   */
  public TopRecord(String jsonString) {
    try {
      JSONObject json = (JSONObject) new JSONTokener(jsonString).nextValue();
      name = json.getString("n");
      score = json.getLong("s");
      number = json.getLong("m");
    } catch (Exception e) {
      e.printStackTrace();
      // An unparsable entry gets an empty name, which makes isValid reject it. Fields read before
      // the failure keep their values.
      name = "";
    }
  }

  /**
   * Instantiates a new Top record.
   *
   * @param json the json
   */
  public TopRecord(JSONObject json) {
    number = 0L;
    score = 0L;
    try {
      name = json.getString("n");
      score = json.getLong("s");
      number = json.getLong("m");
    } catch (Exception e) {
      name = "";
    }
  }

  /**
   * 比较两个 long 的大小
   *
   * @param a long a
   * @param b long b
   * @return int int
   */
  private static int compareLong(long a, long b) {
    if (a > b) {
      return 1;
    } else if (a < b) {
      return -1;
    } else {
      return 0;
    }

  }

  /**
   * 以方块数字为基准，如果相等以分数为基准
   *
   * @param rhs the rhs
   * @return int int
   */
  public final int compareRecord(TopRecord rhs) {
    // The result is negative when this ranks above rhs, so sorting puts the best first. For
    // example, this number 2048 against rhs number 1024 gives compareLong(1024, 2048) = -1.
    if (rhs.number == this.number) {
      return compareLong(rhs.score, this.score);
    } else {
      return compareLong(rhs.number, this.number);
    }
  }

  /**
   * Is valid boolean.
   *
   * @return boolean boolean
   */
  final boolean isValid() {
    // Rejects the empty name set on parse failure and any negative score or number.
    return !name.isEmpty() && score >= 0 && number >= 0;
  }

  /**
   * To json string.
   *
   * @return the string
   */
  public final String toJsonString() {
    return toJson().toString();
  }

  /**
   * To json object.
   *
   * @return JSONObject json object
   */
  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("n", name);
      json.put("s", score);
      json.put("m", number);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  @Override
  public int compareTo(Object rhs) {
    // Casts without a check, so comparing with anything other than a TopRecord throws
    // ClassCastException.
    return compareRecord((TopRecord) rhs);
  }

  @Override
  public String toString() {
    return "TopRecorder [mName=" + name + ", mScore=" + score + ", mPos=" + position + ", mNumber=" + number + "]";
  }
}
