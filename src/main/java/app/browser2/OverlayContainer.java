/*
 * Holds a context and a view group together so one object can be handed to the code that adds
 * overlay views; both are fixed at construction and returned unchanged.
 */
package app.browser2;

import android.content.Context;
import android.view.ViewGroup;

/** The layout that overlay views are placed into by ViewPlacementTask, with its context. */
public class OverlayContainer {
    private final Context context;
    private final ViewGroup container;

    public OverlayContainer(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
