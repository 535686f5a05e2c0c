/*
 * Posted back to the handler by RankNoticeRunnable to show its submission result text as a top
 * toast.
 */
package org.zallatec.move2048;

final class NoticeToastRunnable implements Runnable {

    private final String info;
    final RankNoticeRunnable parent;

    NoticeToastRunnable(RankNoticeRunnable parent, String info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void run() {
        parent.view.showTopToast(info);
    }
}
