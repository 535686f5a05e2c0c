/*
 * Handles the commit button of the name prompt. It stores the typed name as the user_name
 * preference, sets it on the TopRecord and uploads the named record.
 */
package org.zallatec.move2048;

import android.content.DialogInterface;
import android.widget.EditText;

import org.zallatec.top.TopRecord;
import org.zallatec.util.PrefsUtil;

final class TopCommitClickListener implements DialogInterface.OnClickListener {

    private final EditText input;
    private final TopRecord rank;
    final HomeView view;

    TopCommitClickListener(HomeView view, EditText input, TopRecord rank) {
        this.view = view;
        this.input = input;
        this.rank = rank;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeView.statHelper.recordEvent("btn_top_commit");
        String name = this.input.getText().toString();
        // A 41-character name is cut to its first 39 characters, while one of exactly 40 is kept
        // whole.
        if (name.length() > 40)
            name = name.substring(0, 39);
        PrefsUtil.putString(view, "user_name", name);
        this.rank.name = name;
        view.uploadRecordNamed(this.rank);
    }
}
