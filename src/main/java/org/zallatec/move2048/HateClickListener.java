package org.zallatec.move2048;

import android.content.DialogInterface;

final class HateClickListener implements DialogInterface.OnClickListener {

    final HomeView view;

    HateClickListener(HomeView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        HomeView.statHelper.recordEvent("btn_hate");
        paramDialogInterface.dismiss();
    }
}
