/*
 * Gives every screen one way to show a short toast at a chosen edge: the three named helpers pass
 * the normal style and a Gravity value to showToast, which builds and shows the toast on the UI
 * thread.
 */
package org.zallatec.move2048;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.toast.style.ToastStyle;

/**
 * The activity that the program's screens extend: toasts at the top, centre or bottom.
 */
public class BaseActivity extends Activity {

    /**
     * Shows a toast on the UI thread, whichever thread calls.
     *
     * @param text    the text
     * @param style   the toast style
     * @param gravity where it shows, a Gravity value
     */
    public void showToast(final String text, final ToastStyle style, final int gravity) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it, so any thread may call this.
        runOnUiThread(() -> {
            Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }

    public void showBottomToast(String text) {
        showToast(text, ToastStyle.NORMAL, Gravity.BOTTOM);
    }

    public void showTopToast(String text) {
        showToast(text, ToastStyle.NORMAL, Gravity.TOP);
    }

    public void showCenterToast(String text) {
        showToast(text, ToastStyle.NORMAL, Gravity.CENTER);
    }
}
