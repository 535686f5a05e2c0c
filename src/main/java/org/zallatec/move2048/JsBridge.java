/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. Such calls arrive off
 * the UI thread, so most methods wrap their work in a Runnable and post it to HomeView's handler
 * rather than calling the view directly. Every posting method does nothing while the handler is
 * null. showToast is the exception and calls the view at once. undo also reads and updates the
 * stored undo count before it posts anything.
 */
package org.zallatec.move2048;

import android.content.Context;
import android.webkit.JavascriptInterface;

public final class JsBridge {
    String lastMessage;
    Context context;
    final HomeView view;

    JsBridge(HomeView view, Context context) {
        this.view = view;
        this.context = context;
        lastMessage = null;
    }

    @JavascriptInterface
    public final void checkScore(long score, long number) {
        if (view.handler != null)
            view.handler.post(new CheckScoreRunnable(this, number, score));
    }

    @JavascriptInterface
    public final void help() {
        if (view.handler != null)
            view.handler.post(new HelpRunnable(this));
    }

    @JavascriptInterface
    public final void menu() {
        if (view.handler != null)
            view.handler.post(new MenuRunnable(this));
    }

    @JavascriptInterface
    public final void share(long number, long score) {
        if (view.handler != null)
            view.handler.post(new ShareRunnable(this, number, score));
    }

    @JavascriptInterface
    public final void showToast(String text) {
        view.showCenterToast(text);
    }

    @JavascriptInterface
    public final void top() {
        if (view.handler != null) {
            view.handler.post(new TopRunnable(this));
        }
    }

    @JavascriptInterface
    public final void undo(long number, long score) {
        if (view.handler == null) {
            return;
        }

        HomeView.statHelper.recordEvent("js_undo");
        // The count is reloaded on each call. With 2 stored it saves 1, undoes the move and posts
        // the toast; with 0 it posts UndoRunnable instead.
        view.undoTimes = view.loadUndoTimes();
        if (view.undoTimes > 0L) {
            view.setUndoTimes(view.undoTimes - 1L);
            view.undoMove();
            view.handler.post(new UndoToastRunnable(this));
        } else
            view.handler.post(new UndoRunnable(this, number, score));

    }
}
