/*
 * Posted by JsBridge.undo when the stored undo count is zero. It records js_undo2 and passes the
 * number and score to onShareForUndo.
 */
package org.zallatec.move2048;

final class UndoRunnable implements Runnable {

    private final long number;
    final JsBridge bridge;
    private final long score;

    UndoRunnable(JsBridge bridge, long number, long score) {
        this.bridge = bridge;
        this.number = number;
        this.score = score;
    }

    @Override
    public final void run() {
        HomeView.statHelper.recordEvent("js_undo2");
        bridge.view.onShareForUndo(number, score);
    }
}
