/*
 * A long-click listener whose result is fixed by mode. A mode of 0 returns false, leaving the long
 * click unconsumed, and any other value returns true, consuming it.
 */
package app.ui;

import android.view.View;

public final class ToggleLongClickListener implements View.OnLongClickListener {
    public static final ToggleLongClickListener TRUE_LISTENER = new ToggleLongClickListener(1);
    public static final ToggleLongClickListener FALSE_LISTENER = new ToggleLongClickListener(0);

    public final int mode;

    public ToggleLongClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
