/*
 * Keeps one Toast in a static field shared by every caller.
 */
package app.ui.widget;

import android.widget.Toast;

public final class ToastHolder {

    /**
     * 全局持有的Toast对象
     */
    public static Toast toast;
}
