/*
 * Second step after RankCheckRunnable finds a record qualifies; on the handler it calls
 * promptTopName with that record.
 */
package org.zallatec.move2048;

import org.zallatec.top.TopRecord;

final class RankPostRunnable implements Runnable {

    private final TopRecord rank;
    final RankCheckRunnable parent;

    RankPostRunnable(RankCheckRunnable parent, TopRecord rank) {
        this.parent = parent;
        this.rank = rank;
    }

    @Override
    public final void run() {
        parent.view.promptTopName(this.rank);
    }
}
