/*
 * A long-click listener that returns false, leaving the long click unconsumed; it is shared
 * through the single INSTANCE.
 */
package app.ui;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    public static final NoOpLongClickListener INSTANCE = new NoOpLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
