/*
 * Posted by JsBridge.top onto the view's handler; records js_top, then calls openTop.
 */
package org.zallatec.move2048;

final class TopRunnable implements Runnable {

    final JsBridge bridge;

    TopRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        HomeView.statHelper.recordEvent("js_top");
        bridge.view.openTop();
    }
}
