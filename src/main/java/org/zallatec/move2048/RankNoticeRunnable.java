/*
 * Submits a TopRecord through TopManager and picks a success or failure message. That message is
 * posted as a NoticeToastRunnable only while the user_skip preference is not positive.
 */
package org.zallatec.move2048;

import org.zallatec.top.TopManager;
import org.zallatec.top.TopRecord;
import org.zallatec.util.PrefsUtil;

final class RankNoticeRunnable implements Runnable {

    private final TopRecord rank;
    final HomeView view;

    RankNoticeRunnable(HomeView view, TopRecord rank) {
        this.view = view;
        this.rank = rank;
    }

    /**
     * 提交排名记录，如果用户没有选择跳过，则提示提交结果
     */
    @Override
    public final void run() {
        final long userSkip = PrefsUtil.getLong(view, "user_skip");
        final String info = TopManager.getInstance(view).submitScore(rank) ? "排名信息已更新, 请点分数栏查看" : "排名信息提交失败";
        // TopSkipClickListener stores user_skip as 1. The score is still submitted above; only the
        // toast is suppressed.
        if (userSkip <= 0) {
            view.handler.post(new NoticeToastRunnable(this, info));
        }
    }
}
