/*
 * Wraps an ItemTouchHelper in a one-argument Kotlin function that starts a drag on the context
 * menu row holder it receives, then returns Unit.
 */
package app.browser;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextStartDragAction extends Lambda implements Function1 {
    public final ItemTouchHelper itemTouchHelper;

    @Override
    public Object invoke(Object obj) {
        AppLayoutFragment.ContextMenuAdapter.ItemViewHolder holder = (AppLayoutFragment.ContextMenuAdapter.ItemViewHolder) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Needed because the context menu callback disables long-press drag. Any other holder type
        // fails the cast above with ClassCastException.
        this.itemTouchHelper.startDrag(holder);
        return Unit.INSTANCE;
    }

    public ContextStartDragAction(ItemTouchHelper itemTouchHelper) {
        super(1);
        this.itemTouchHelper = itemTouchHelper;
    }
}
