package org.zallatec.move2048;

/**
 * Posted by JsBridge.share; records js_share, then starts the share request.
 */
final class ShareRunnable implements Runnable {

    private final long score;
    final JsBridge bridge;
    private final long steps;

    ShareRunnable(JsBridge bridge, long i, long j) {
        this.bridge = bridge;
        this.score = i;
        this.steps = j;
    }

    @Override
    public final void run() {
        HomeView.statHelper.recordEvent("js_share");
        bridge.view.onShareRequest(score, steps);
    }
}
