package app.ui.widget;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Row click handler: reports the clicked item's id, then always closes the popup.
 */
public final class PopupItemClickAction extends tf.h_2 implements sf.p_2 {

    public final sf.l_2<Integer, hf.o_2> onItemSelected;
    public final OptionPopupWindow popup;

    public PopupItemClickAction(sf.l_2<? super Integer, hf.o_2> listener, OptionPopupWindow popupWindow) {
        super(2);
        onItemSelected = (sf.l_2<Integer, hf.o_2>) listener;
        popup = popupWindow;
    }

    @Override
    public Object g(Object itemView, Object index) {
        View view = (View) itemView;
        // The position indexes popup.items, so it must be within that list's range.
        int position = ((Number) index).intValue();
        Intrinsics.checkNotNullParameter(view, "view");
        sf.l_2<Integer, hf.o_2> listener = onItemSelected;
        // With no listener the popup is still dismissed.
        if (listener != null) {
            listener.invoke(popup.items.get(position).id);
        }
        popup.dismiss();
        return hf.o_2.a;
    }
}
