/*
 * Asks TopManager whether a TopRecord qualifies for the ranking. Only when both checks pass does
 * it post RankPostRunnable to the view's handler, which then prompts for a name for that record.
 */
package org.zallatec.move2048;

import org.zallatec.top.TopManager;
import org.zallatec.top.TopRecord;

final class RankCheckRunnable implements Runnable {

    private final TopRecord rank;
    final HomeView view;

    RankCheckRunnable(HomeView view, TopRecord rank) {
        this.view = view;
        this.rank = rank;
    }

    /**
     * 如果记录可以上榜，则在主线程中提示用户输入昵称
     */
    @Override
    public final void run() {
        // Short-circuit: fetchAndCheckQualified runs only when the isQualified check already passed.
        if ((TopManager.getInstance(view.context).isQualified(this.rank))
                && (TopManager.getInstance(view.context).fetchAndCheckQualified(this.rank)))
            view.handler.post(new RankPostRunnable(this, this.rank));
    }
}
