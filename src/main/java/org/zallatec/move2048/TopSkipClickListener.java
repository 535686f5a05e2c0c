/*
 * Handles the skip button of the name prompt: cancels the dialog and uploads the record with an
 * empty name.
 */
package org.zallatec.move2048;

import android.content.DialogInterface;

import org.zallatec.top.TopRecord;
import org.zallatec.util.PrefsUtil;

final class TopSkipClickListener implements DialogInterface.OnClickListener {

    private final TopRecord rank;
    final HomeView view;

    TopSkipClickListener(HomeView view, TopRecord rank) {
        this.view = view;
        this.rank = rank;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeView.statHelper.recordEvent("btn_top_skip");
        dialog.cancel();
        // After this is set, RankNoticeRunnable no longer posts its result toast.
        PrefsUtil.putLong(view, "user_skip", 1L);
        this.rank.name = "";
        view.uploadRecordNamed(this.rank);
    }
}
