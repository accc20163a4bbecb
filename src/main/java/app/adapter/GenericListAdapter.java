/*
 * A RecyclerView adapter that inflates every row from one layout resource and leaves all row
 * behaviour to callbacks held in public fields. The caller fills items and layoutRes and assigns
 * the callbacks it needs. layoutRes is unboxed when the first holder is created, so it must be set
 * before the list is shown. On each bind, onBind gets the row view and its item, and
 * onPositionBound is passed through ViewClickUtils with the position. Click and long-click
 * listeners are attached only when the matching callback is non-null.
 */
package app.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ViewClickUtils;
import app.listeners.ClickActionListener;

import java.util.ArrayList;
import java.util.List;

public final class GenericListAdapter<T> extends RecyclerView.Adapter<GenericListAdapter<T>.ItemViewHolder> {

    public List<T> items = new ArrayList();
    public Integer layoutRes;
    public Function2<? super View, ? super Integer, Unit> onItemClick;
    public Function2<? super View, ? super Integer, Boolean> onItemLongClick;
    public Function2<? super View, ? super T, Unit> onBind;
    public Function2<? super View, ? super Integer, Unit> onPositionBound;

    // The marker argument is unused; callbacks and data are assigned through the public fields.
    public GenericListAdapter(DefaultConstructorMarker marker) {
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // The count reads items directly, so changes to the list show up only once RecyclerView
        // rebinds its rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i2) {
        Function2<? super View, ? super T, Unit> function2 = onBind;
        if (function2 != null) {
            View view_ = itemViewHolder.itemView;
            function2.invoke(view_, items.get(i2));
        }
        Function2<? super View, ? super Integer, Unit> function22 = onPositionBound;
        if (function22 != null) {
            View view_2 = itemViewHolder.itemView;
            ViewClickUtils.notifyItemClick(view_2, "holder.itemView", i2, function22, view_2);
        }
        if (onItemClick != null) {
            itemViewHolder.itemView.setOnClickListener(new ClickActionListener(this, itemViewHolder));
        }
        if (onItemLongClick != null) {
            itemViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, itemViewHolder));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // Inflating against the parent gives the row correct layout params. attachToRoot is false
        // because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes.intValue(), viewGroup, false);
        return new ItemViewHolder(inflate);
    }
}
