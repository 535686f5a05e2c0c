package org.zallatec.move2048;

import android.view.MotionEvent;
import android.view.View;

import org.zallatec.util.LogUtil;

final class TouchSwipeListener implements View.OnTouchListener {

    float absDx;
    float absDy;
    float downx;
    float downy;
    float dx;
    float dy;
    final HomeView view;

    TouchSwipeListener(HomeView view) {
        this.view = view;
    }

    // Returns true if we've handled this event, so it's not passed on to the
    // rest of the UI
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downx = event.getX();
                this.downy = event.getY();
                LogUtil.debug(HomeView.TAG, "down x:" + event.getX() + "y:" + event.getY());
                break;
            case MotionEvent.ACTION_UP:
                this.dx = (event.getX() - this.downx);
                this.dy = (event.getY() - this.downy);
                this.absDx = Math.abs(dx);
                this.absDy = Math.abs(dy);
                LogUtil.debug(HomeView.TAG, "up x:" + event.getX() + "y:" + event.getY());
                LogUtil.debug(HomeView.TAG, "dx:" + this.dx + "dy:" + this.dy);
                LogUtil.debug(HomeView.TAG, "absDx:" + this.absDx + "absDy:" + this.absDy);
                // Swipes of 10 pixels or less on both axes are ignored. Example: dx=12, dy=-30
                // makes absDy larger with dy negative, so direction stays 0.
                if (Math.max(this.absDx, this.absDy) > 10.0F) {
                    // Direction codes: 0 up, 1 right, 2 down, 3 left; screen y grows downward.
                    int direction = 0;
                    // A tie (absDx equal to absDy) takes the vertical branch.
                    if (absDx > absDy) {
                        if (dx > 0.0F)
                            direction = 1;
                        else
                            direction = 3;
                    } else if (dy > 0.0F)
                        direction = 2;
                    LogUtil.debug(HomeView.TAG, "fire:" + direction);
                    view.playMove(direction);
                }
                break;
            // Move events are consumed; down and up still pass on.
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        return false;
    }
}
