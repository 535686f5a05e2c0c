/*
 * Checks the undo counter and the shares that refill it: an undo with chances left spends one, an
 * undo at zero offers the share dialog, and a share through the system chooser or a successful
 * WeChat answer adds three. WeChat is not installed under Robolectric, so its buttons only show a
 * toast.
 */
package org.zallatec.move2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.zallatec.move2048.wxapi.WXEntryActivity;
import org.zallatec.move2048ufh.R;
import org.zallatec.util.WxApiHelper;

@RunWith(RobolectricTestRunner.class)
public class ShareUndoTest extends TestSupport {

    @Test
    public void undoSpendsAChanceAndUndoesTheMove() throws Exception {
        // The arguments are the tile, then the score; the default 3 chances drop to 2.
        bridge.undo(64, 500);
        assertEquals("javascript:undoMove()", page.getLastLoadedUrl());
        assertEquals(2, view.loadUndoTimes());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("撤销成功，剩余2次撤销机会，成功分享可获得更多机会", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutChancesUndoOffersTheShareDialogAndASharePaysForMore() throws Exception {
        view.setUndoTimes(0);
        bridge.undo(64, 500);
        AlertDialog dialog = shownDialog();
        assertEquals(view.getString(R.string.share_for_undo), shadowOf(dialog).getTitle().toString());

        dialog.findViewById(R.id.share_wx).performClick();
        // The dialog stays open when WeChat is missing, so another choice can still be made.
        assertEquals(view.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.share_other).performClick();
        // The system share closes the dialog and starts a chooser wrapping an ACTION_SEND with the
        // share text for tile 64 and score 500; 0 chances become 3.
        waitFor(() -> !dialog.isShowing());
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(view.getString(R.string.share_text, 64L, 500L), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(3, view.loadUndoTimes());
    }

    @Test
    public void thePagesShareButtonOpensTheShareDialog() throws Exception {
        bridge.share(64, 500);
        AlertDialog dialog = shownDialog();
        assertEquals(view.getString(R.string.share_title), shadowOf(dialog).getTitle().toString());
        dialog.findViewById(R.id.share_circle).performClick();
        assertEquals(view.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void weChatsAnswerToASuccessfulShareAddsChances() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // A cancelled answer saves nothing, so the count still reads the default 3; ERR_OK then
        // saves 3 + 3 = 6.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WxApiHelper.getInstance(view).onResp(resp);
        assertEquals(3, view.loadUndoTimes());
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        WxApiHelper.getInstance(view).onResp(resp);
        assertEquals(6, view.loadUndoTimes());

        // WeChat's entry activity, given an empty intent, finishes itself during create.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        assertTrue(entry.isFinishing());
    }
}
