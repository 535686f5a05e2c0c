/*
 * Makes one GET or PUT per call on a fresh HttpURLConnection and turns every outcome into a return
 * value: the body or "" for GET, true or false for PUT, with failures logged and never thrown.
 */
package org.zallatec.util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Plain HTTP calls to the ranking server.
 */
public final class HttpUtil {

  private static final String TAG = HttpUtil.class.getSimpleName();

  /**
   * GETs a url.
   *
   * @param url the url
   * @return the body, or "" on any failure or an answer other than 2xx
   */
  public static String get(String url) {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      try {
        // Integer division keeps the status class: 200 and 204 give 2, 404 gives 4, so any non-2xx
        // answer returns "" without reading the body.
        if (conn.getResponseCode() / 100 != 2) {
          return "";
        }
        // The \A delimiter makes the whole stream one token; an empty body makes next() throw, and
        // the outer catch turns that into "".
        return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
      } finally {
        conn.disconnect();
      }
    } catch (Exception e) {
      LogUtil.info(TAG, "get " + url + " failed:" + e);
      return "";
    }
  }

  /**
   * PUTs a body to a url.
   *
   * @param url  the url
   * @param body the body
   * @return true on a 2xx answer
   */
  public static boolean put(String url, String body) {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      try {
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
          out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return conn.getResponseCode() / 100 == 2;
      } finally {
        conn.disconnect();
      }
    } catch (Exception e) {
      LogUtil.info(TAG, "put " + url + " failed:" + e);
      return false;
    }
  }
}
