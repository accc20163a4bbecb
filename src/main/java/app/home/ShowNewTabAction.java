/*
 * No-argument callback that attaches a new HomeCustomizeFragment through the grid's browser
 * controller, doing nothing when there is no controller. A fresh fragment is created on each call,
 * and Unit is returned.
 */
package app.home;

import aa.youhou.model.home.view.GridRecyclerView;

import app.browser.HomeCustomizeFragment;
import app.browser3.WebTabListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowNewTabAction extends Lambda implements Function0 {
    public ShowNewTabAction(GridRecyclerView gridRecyclerView) {
        super(0);
        gridView = gridRecyclerView;
    }

    public final GridRecyclerView gridView;

    @Override
    public final Object invoke() {
        WebTabListener browserController = gridView.getBrowserController();
        if (browserController != null) {
            browserController.onAttachFragment(new HomeCustomizeFragment());
        }
        return Unit.INSTANCE;
    }
}
