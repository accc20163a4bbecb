/*
 * Generic RecyclerView adapter over a caller-owned list that inflates each row through data
 * binding and leaves layout choice and field binding to subclasses. onCreateViewHolder asks
 * getLayoutRes for a layout for the view type and wraps the binding in a BindingViewHolder.
 * onBindViewHolder hands that binding and the item to bind, flushes the binding, and wires the
 * click listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickActionListener;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy, so changes to it show only after a notify
     * call.
     */
    public final List<T> items;

    public BaseListAdapter(List<T> list) {

        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    public abstract int getLayoutRes(int i);

    public abstract void bind(ViewDataBinding viewDataBinding, T t);

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
        // The cast holds because onCreateViewHolder returns only BindingViewHolder instances.
        this.bind(bindingViewHolder.binding, items.get(position));

        // Flushing now applies the new values before layout instead of on the next frame, so a
        // recycled row does not briefly show its old item.
        if (bindingViewHolder.binding.hasPendingBindings()) {
            bindingViewHolder.binding.executePendingBindings();
        }

        // The listener is read at bind time, so rows bound before it is set get no click handler
        // until they are bound again.
        if (this.itemClickListener != null) {
            bindingViewHolder.itemView.setOnClickListener(new ClickActionListener(this, bindingViewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        int layoutRes = this.getLayoutRes(i);
        ViewDataBinding inflate = DataBindingUtil.inflate(from, layoutRes, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "binding");
        return new BindingViewHolder(inflate);
    }

    public Function2<? super View, ? super Integer, Unit> itemClickListener;

    public static final class BindingViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
