/*
 * Posted by JsBridge.share onto the view's handler; records js_share and passes the game number
 * and score to onShareRequest.
 */
package org.zallatec.move2048;

final class ShareRunnable implements Runnable {

    private final long number;
    final JsBridge bridge;
    private final long score;

    ShareRunnable(JsBridge bridge, long number, long score) {
        this.bridge = bridge;
        this.number = number;
        this.score = score;
    }

    @Override
    public final void run() {
        HomeView.statHelper.recordEvent("js_share");
        bridge.view.onShareRequest(number, score);
    }
}
