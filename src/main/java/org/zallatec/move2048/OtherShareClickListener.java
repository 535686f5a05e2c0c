package org.zallatec.move2048;

import android.app.AlertDialog;
import android.view.View;

/**
 * Handles the generic share button of a share dialog.
 */
final class OtherShareClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final long score;
    private final long steps;
    final HomeView view;

    OtherShareClickListener(HomeView view, AlertDialog dialog, long i, long j) {
        this.view = view;
        this.dialog = dialog;
        this.score = i;
        this.steps = j;
    }

    @Override
    public final void onClick(View paramView) {
        // No install check here, unlike the WeChat options; the dialog always closes before the
        // app share starts.
        HomeView.statHelper.recordEvent("share_other");
        this.dialog.dismiss();
        view.shareApp();
    }
}
