/*
 * No-argument callback that attaches a new ScannerFragment, built with false and 1, through the
 * grid's browser controller. Without a controller it does nothing, and it always returns Unit.
 */
package app.home;

import aa.youhou.model.home.view.GridRecyclerView;

import app.browser.ScannerFragment;
import app.browser3.WebTabListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowPanelAction extends Lambda implements Function0 {
    public ShowPanelAction(GridRecyclerView fragment) {
        super(0);
        gridView = fragment;
    }

    public final GridRecyclerView gridView;

    @Override
    public final Object invoke() {
        WebTabListener browserController = gridView.getBrowserController();
        if (browserController != null) {
            browserController.onAttachFragment(new ScannerFragment(false, 1));
        }
        return Unit.INSTANCE;
    }
}
