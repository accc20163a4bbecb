// Stand-in for Anko (org.jetbrains.anko.AnkoContext), not served.
package org.jetbrains.anko;

import android.content.Context;
import android.view.View;
import android.view.ViewManager;

/** Where a UI block builds its one root view. */
public interface AnkoContext<T> extends ViewManager {
    Context getCtx();

    T getOwner();

    View getView();
}
