/*
 * Adapts a one-argument Kotlin function to a view click listener, passing the clicked view
 * straight through.
 */
package app.addevent.ui;

import android.view.View;

/**
 * Helper class for function-based click listeners
 */
public final class FunctionClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 callback;

    public FunctionClickListener(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // The function's return value is ignored.
        this.callback.invoke(v);
    }
}
