/*
 * Posted after an undo succeeds. It reads view.undoTimes when it runs and shows that count in a
 * top toast. The wording differs by whether isWxInstalled returns true.
 */
package org.zallatec.move2048;

final class UndoToastRunnable implements Runnable {

    final JsBridge bridge;

    UndoToastRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        String info = bridge.view.shareHelper.isWxInstalled()
                ? String.format("撤销成功，剩余%d次撤销机会，微信分享可获得更多机会", bridge.view.undoTimes)
                : String.format("撤销成功，剩余%d次撤销机会，成功分享可获得更多机会", bridge.view.undoTimes);

        bridge.view.showTopToast(info);
    }
}
