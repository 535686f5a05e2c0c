/*
 * Keeps one WeChat API handle for the process, registered with the app id, and uses it to send
 * text to a chat or to the timeline. WeChat's answers reach onResp through handleIntent. A
 * successful answer adds UNDO_REWARD to the undo count saved under UNDO_TIMES, and HomeView's
 * system-chooser share adds the same reward.
 */
package org.zallatec.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through its Open SDK, and grants undo chances for a share that is made.
 */
public final class WxApiHelper implements IWXAPIEventHandler {

  /**
   * The setting that holds the undo chances left.
   */
  public static final String UNDO_TIMES = "undo_times";
  /**
   * The undo chances of a new player.
   */
  public static final long UNDO_START = 3L;
  private static final long UNDO_REWARD = 3L;
  // The app id registered with WeChat's open platform; this placeholder is to be replaced by it.
  private static final String APP_ID = "wx0000000000000000";
  private static final String TAG = WxApiHelper.class.getSimpleName();
  /**
   * Created by the first getInstance and kept for the process; later calls ignore their context.
   */
  private static WxApiHelper instance = null;
  private final Context context;
  private final IWXAPI api;

  private WxApiHelper(Context context) {
    this.context = context;
    api = WXAPIFactory.createWXAPI(context, APP_ID, true);
    api.registerApp(APP_ID);
  }

  /**
   * Gets instance.
   *
   * @param context the context
   * @return the instance
   */
  public static WxApiHelper getInstance(Context context) {
    if (null == instance) {
      // The application context is kept, so the singleton keeps no activity alive.
      instance = new WxApiHelper(context.getApplicationContext());
    }
    return instance;
  }

  public final boolean isWxInstalled() {
    return api.isWXAppInstalled();
  }

  public final boolean isTimelineSupported() {
    return api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
  }

  /**
   * Sends a text message to a WeChat chat or to the timeline.
   *
   * @param text     the text
   * @param timeline true for the timeline
   * @return whether WeChat took the request
   */
  public final boolean shareText(String text, boolean timeline) {
    WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
    msg.description = text;
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The time in milliseconds gives each request its own transaction id.
    req.transaction = "text" + System.currentTimeMillis();
    req.message = msg;
    req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    return api.sendReq(req);
  }

  /**
   * Hands an intent from WeChat to the SDK, which calls back onReq or onResp.
   *
   * @param intent the intent
   */
  public final void handleIntent(Intent intent) {
    api.handleIntent(intent, this);
  }

  /**
   * Adds the undo chances that a share earns to the saved count.
   */
  public final void addUndoTimes() {
    // Reads the saved count, or UNDO_START when none is saved, and writes it back plus
    // UNDO_REWARD: a new player goes from 3 to 6, and a player at 0 goes to 3.
    PrefsUtil.putLong(context, UNDO_TIMES, PrefsUtil.getLong(context, UNDO_TIMES, UNDO_START) + UNDO_REWARD);
  }

  @Override
  public final void onReq(BaseReq req) {
  }

  @Override
  public final void onResp(BaseResp resp) {
    LogUtil.info(TAG, "onResp:" + resp.errCode);
    // Only ERR_OK earns chances; a cancel or an error is only logged, as ShareUndoTest checks.
    if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
      addUndoTimes();
    }
  }
}
