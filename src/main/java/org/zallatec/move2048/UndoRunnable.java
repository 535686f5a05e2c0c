package org.zallatec.move2048;

/**
 * Posted when no undo is left; records js_undo2 and starts the share-for-undo flow.
 */
final class UndoRunnable implements Runnable {

    private final long score;
    final JsBridge bridge;
    private final long steps;

    UndoRunnable(JsBridge bridge, long score, long number) {
        this.bridge = bridge;
        this.score = score;
        this.steps = number;
    }

    @Override
    public final void run() {
        HomeView.statHelper.recordEvent("js_undo2");
        bridge.view.onShareForUndo(score, steps);
    }
}
