/*
 * Handles the circle-share button in a share dialog. Two checks run in order, isWxInstalled and
 * then isTimelineSupported. Each failure records its own stat event, shows a top toast and
 * returns. Only when both pass does it record share_circle, dismiss the dialog and call
 * shareToCircle.
 */
package org.zallatec.move2048;

import android.app.AlertDialog;
import android.view.View;

import org.zallatec.move2048ufh.R;

final class CircleShareClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final long number;
    private final long score;
    final HomeView view;

    CircleShareClickListener(HomeView view, AlertDialog dialog, long number, long score) {
        this.view = view;
        this.dialog = dialog;
        this.number = number;
        this.score = score;
    }

    @Override
    public final void onClick(View v) {
        // The early returns skip dismiss, so a failed check leaves the dialog open.
        if (!view.shareHelper.isWxInstalled()) {
            HomeView.statHelper.recordEvent("share_no_wx");
            view.showTopToast(view.getString(R.string.wx_not_install));
            return;
        }
        if (!view.shareHelper.isTimelineSupported()) {
            HomeView.statHelper.recordEvent("share_no_timeline");
            view.showTopToast(view.getString(R.string.wechat_not_support_circle));
            return;
        }
        HomeView.statHelper.recordEvent("share_circle");
        this.dialog.dismiss();
        view.shareToCircle();
    }
}
