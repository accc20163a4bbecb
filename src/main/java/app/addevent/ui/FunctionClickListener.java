package app.addevent.ui;

import android.view.View;

/**
 * Helper class for function-based click listeners
 */
public final class FunctionClickListener implements View.OnClickListener {
    public final sf.l_2 callback;

    public FunctionClickListener(sf.l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        this.callback.invoke(v);
    }
}
