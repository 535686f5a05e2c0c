/*
 * Posted by JsBridge.help onto the view's handler; records js_help, then calls openHelp.
 */
package org.zallatec.move2048;

final class HelpRunnable implements Runnable {

    final JsBridge bridge;

    HelpRunnable(JsBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public final void run() {
        HomeView.statHelper.recordEvent("js_help");
        bridge.view.openHelp();
    }
}
