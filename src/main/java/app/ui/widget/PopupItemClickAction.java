/*
 * Handles a tap on a popup row: it looks up the item at the tapped position in the popup's items,
 * passes that item's id, not the position, to the listener if there is one, and then dismisses the
 * popup.
 */
package app.ui.widget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class PopupItemClickAction extends Lambda implements Function2 {

    public final Function1<Integer, Unit> onItemSelected;
    public final OptionPopupWindow popup;

    public PopupItemClickAction(Function1<? super Integer, Unit> listener, OptionPopupWindow popupWindow) {
        super(2);
        onItemSelected = (Function1<Integer, Unit>) listener;
        popup = popupWindow;
    }

    @Override
    public Object invoke(Object itemView, Object index) {
        View view = (View) itemView;
        int position = ((Number) index).intValue();
        Intrinsics.checkNotNullParameter(view, "view");
        Function1<Integer, Unit> listener = onItemSelected;
        if (listener != null) {
            // Example: position 2 in items with ids 5, 9 and 3 reports 3.
            listener.invoke(popup.items.get(position).id);
        }
        // Dismissal happens whether or not a listener was given.
        popup.dismiss();
        return Unit.INSTANCE;
    }
}
