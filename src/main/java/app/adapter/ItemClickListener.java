/*
 * Click listener that forwards a click to one of three nullable callbacks on a TabAdapter, passing
 * the clicked view and a row position fixed when the listener was built. An integer selector picks
 * the callback: 0 and 3 reach onItemLongClick, 1 and any other value reach onBadgeClick, and 2
 * reaches onItemClick. A null callback makes the click do nothing.
 */
package app.adapter;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the callback in onClick; set from the constructor's last argument.
     */
    public final int switchingField;
    /**
     * Row position handed to the callback as a boxed Integer; it is never re-read from the
     * adapter, so it stays as given at construction.
     */
    public final int firstArgument;
    public final TabAdapter adapter;

    @Override
    public final void onClick(android.view.View view) {
        int type = this.switchingField;
        int position = this.firstArgument;
        TabAdapter tabAdapter = this.adapter;
        switch (type) {
            case 0: {
                Function2<? super View, ? super Integer, Unit> callback = tabAdapter.onItemLongClick;
                if (callback != null) {
                    callback.invoke(view, Integer.valueOf(position));
                    return;
                }
                return;
            }
            case 1: {
                Function2<? super View, ? super Integer, Unit> callback = tabAdapter.onBadgeClick;
                if (callback != null) {
                    callback.invoke(view, Integer.valueOf(position));
                    return;
                }
                return;
            }
            case 2: {
                Function2<? super View, ? super Integer, Unit> callback = tabAdapter.onItemClick;
                if (callback != null) {
                    callback.invoke(view, Integer.valueOf(position));
                    return;
                }
                return;
            }
            case 3: {
                Function2<? super View, ? super Integer, Unit> callback = tabAdapter.onItemLongClick;
                if (callback != null) {
                    callback.invoke(view, Integer.valueOf(position));
                    return;
                }
                return;
            }
            default: {
                Function2<? super View, ? super Integer, Unit> callback = tabAdapter.onBadgeClick;
                if (callback != null) {
                    callback.invoke(view, Integer.valueOf(position));
                    return;
                }
                return;
            }
        }
    }

    /**
     * The parameters come in the order adapter, position, selector, unlike the field order.
     */
    public ItemClickListener(TabAdapter tabAdapter, int position, int type) {
        this.switchingField = type;
        this.adapter = tabAdapter;
        this.firstArgument = position;
    }
}
