/*
 * Posted by JsBridge.menu onto the view's handler; records js_menu and opens the options menu.
 */
package org.zallatec.move2048;

final class MenuRunnable implements Runnable {

    final JsBridge bridge;

    MenuRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        HomeView.statHelper.recordEvent("js_menu");
        bridge.view.openOptionsMenu();
    }
}
