/*
 * Handles the next button of the name prompt: cancels the dialog and uploads the record with an
 * empty name. user_skip is left as it was.
 */
package org.zallatec.move2048;

import android.content.DialogInterface;

import org.zallatec.top.TopRecord;

final class TopNextClickListener implements DialogInterface.OnClickListener {

    private final TopRecord rank;
    final HomeView view;

    TopNextClickListener(HomeView view, TopRecord rank) {
        this.view = view;
        this.rank = rank;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeView.statHelper.recordEvent("btn_top_next");
        dialog.cancel();
        this.rank.name = "";
        view.uploadRecordNamed(this.rank);
    }
}
