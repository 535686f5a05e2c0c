/*
 * Passes the intent that started it to the WxApiHelper instance and finishes at once, so it never
 * shows a layout or stays on the back stack.
 */
package org.zallatec.move2048.wxapi;

import android.app.Activity;
import android.os.Bundle;

import org.zallatec.util.LogUtil;
import org.zallatec.util.WxApiHelper;

/**
 * The type Wx entry activity.
 */
public class WXEntryActivity extends Activity {

  private static final String TAG = WXEntryActivity.class.getSimpleName();
  private WxApiHelper wxApi;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil.debug(TAG, "onCreate");
    wxApi = WxApiHelper.getInstance(this);
    wxApi.handleIntent(getIntent());
    finish();
  }
}
