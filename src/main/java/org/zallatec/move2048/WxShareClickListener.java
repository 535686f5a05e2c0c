/*
 * Handles the Wx share button in a share dialog. If isWxInstalled is false, it records
 * share_no_wx, shows a toast and returns, leaving the dialog open. Otherwise it records share_wx,
 * dismisses the dialog and calls shareToWechat.
 */
package org.zallatec.move2048;

import android.app.AlertDialog;
import android.view.View;

import org.zallatec.move2048ufh.R;

final class WxShareClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final long number;
    private final long score;
    final HomeView view;

    WxShareClickListener(HomeView view, AlertDialog dialog, long number, long score) {
        this.view = view;
        this.dialog = dialog;
        this.number = number;
        this.score = score;
    }

    @Override
    public final void onClick(View v) {
        if (!view.shareHelper.isWxInstalled()) {
            HomeView.statHelper.recordEvent("share_no_wx");
            view.showTopToast(view.getString(R.string.wx_not_install));
            return;
        }
        HomeView.statHelper.recordEvent("share_wx");
        this.dialog.dismiss();
        view.shareToWechat();
    }
}
