/*
 * Routes a toolbar menu click based on which constructor built the instance. A mode instance
 * forwards the click to the mode's current callback; a listener instance calls the function and
 * returns its result.
 */
package aa.youhou.widget;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function1;

/**
 * Menu clicks of ToolbarActionMode's two bars: the mode bar's go to the running ActionModeCallback,
 * the normal toolbar's to the listener set on it.
 */
public final class DispatchCallback implements Toolbar.OnMenuItemClickListener {
    public final ToolbarActionMode mode;
    public final Function1<? super MenuItem, Boolean> listener;

    public DispatchCallback(ToolbarActionMode mode) {
        this.mode = mode;
        this.listener = null;
    }

    public DispatchCallback(Function1<? super MenuItem, Boolean> listener) {
        this.mode = null;
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (mode != null) {
            // No callback means the mode has finished; the click is not handled.
            ToolbarActionMode.ActionModeCallback callback = mode.callback;
            return callback != null && callback.onItemClicked(mode, item);
        }
        // The boolean returned here tells the toolbar whether the click was consumed.
        return listener.invoke(item);
    }
}
