/*
 * Handles the other-share button in a share dialog. It records share_other, dismisses the dialog
 * and calls shareApp. Unlike the Wx buttons, it runs no installation check first.
 */
package org.zallatec.move2048;

import android.app.AlertDialog;
import android.view.View;

final class OtherShareClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final long number;
    private final long score;
    final HomeView view;

    OtherShareClickListener(HomeView view, AlertDialog dialog, long number, long score) {
        this.view = view;
        this.dialog = dialog;
        this.number = number;
        this.score = score;
    }

    @Override
    public final void onClick(View v) {
        HomeView.statHelper.recordEvent("share_other");
        this.dialog.dismiss();
        view.shareApp();
    }
}
