/*
 * Dialog button handler that only records a btn_hate stat event and dismisses the dialog.
 */
package org.zallatec.move2048;

import android.content.DialogInterface;

final class HateClickListener implements DialogInterface.OnClickListener {

    final HomeView view;

    HateClickListener(HomeView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeView.statHelper.recordEvent("btn_hate");
        dialog.dismiss();
    }
}
