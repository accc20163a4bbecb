/*
 * Callback with two arguments that selects the tab at the given position through WebTabManager;
 * the position indexes WebTabManager, not items, which is consulted only for its size. When items
 * holds exactly one tab the toolbar is refreshed as well.
 */
package app.browser;

import android.view.View;

import app.browser3.WebTab;
import app.browser3.WebTabManager;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSelectLambda extends Lambda implements Function2 {
    public final List<WebTab> items;
    public final BrowserFragment owner;

    public ItemSelectLambda(List<WebTab> list, BrowserFragment owner) {
        super(2);
        this.items = list;
        this.owner = owner;
    }

    /**
     * Kotlin entry point: casts the first argument to View, unboxes the Number to int, and returns
     * Unit.
     */
    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((View)obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View v, int which) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Only a one-element list triggers updateToolbar after the selection.
        if (this.items.size() == 1) {
            this.owner.selectTab(WebTabManager.INSTANCE.getTab(which));
            this.owner.updateToolbar();
            return;
        }
        this.owner.selectTab(WebTabManager.INSTANCE.getTab(which));
    }
}
