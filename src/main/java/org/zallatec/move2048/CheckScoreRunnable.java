/*
 * Runs on the view's handler for a score check from JavaScript: it calls HomeView.prepareScore,
 * then packs the game number and score into a new TopRecord and hands it to uploadRecord.
 */
package org.zallatec.move2048;

import org.zallatec.top.TopRecord;

final class CheckScoreRunnable implements Runnable {

    private final long number;
    final JsBridge bridge;
    private final long score;

    /**
     * Takes number before score, while JsBridge.checkScore receives score first and swaps them
     * when posting.
     */
    CheckScoreRunnable(JsBridge bridge, long number, long score) {
        this.bridge = bridge;
        this.number = number;
        this.score = score;
    }

    @Override
    public final void run() {
        HomeView.prepareScore();
        final TopRecord record = new TopRecord();
        record.number = this.number;
        record.score = this.score;
        bridge.view.uploadRecord(record);
    }
}
