/*
 * Callback with two arguments that ignores the view holder, shows the tab at the given id from
 * WebTabManager, and then refreshes the toolbar.
 */
package app.browser;

import androidx.recyclerview.widget.RecyclerView;

import app.browser3.WebTabManager;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ViewHolderClickLambda extends Lambda implements Function2 {
    public final BrowserFragment owner;

    public ViewHolderClickLambda(BrowserFragment browserFragment) {
        super(2);
        this.owner = browserFragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((RecyclerView.ViewHolder) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RecyclerView.ViewHolder viewHolder, int id) {
        // The holder is unused, but the check still throws if it is null.
        Intrinsics.checkNotNullParameter(viewHolder, "$noName_0");
        this.owner.showTab(WebTabManager.INSTANCE.getTab(id));
        this.owner.updateToolbar();
    }
}
