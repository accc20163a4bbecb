/*
 * No-argument callback that asks the grid's browser controller for its navigation fragment and
 * opens search with a null argument. It does nothing when either the controller or that fragment
 * is missing, and it always returns Unit.
 */
package app.home;

import aa.youhou.model.home.view.GridRecyclerView;

import app.browser.BrowserFragment;
import app.browser3.WebTabListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloseBrowserAction extends Lambda implements Function0 {
    public CloseBrowserAction(GridRecyclerView gridRecyclerView) {
        super(0);
        gridView = gridRecyclerView;
    }

    public final GridRecyclerView gridView;

    @Override
    public final Object invoke() {
        BrowserFragment browserFragment;
        WebTabListener browserController = gridView.getBrowserController();
        if (!(browserController == null || (browserFragment = browserController.getNavController()) == null)) {
            browserFragment.openSearch(null);
        }
        return Unit.INSTANCE;
    }
}
