/*
 * Lists filter entries, each with a name, a size and age line, an enable switch and a menu button.
 * Flipping the switch goes through ToggleListener, which writes the item's enabled flag and calls
 * toggleListener; the menu button passes the adapter and holder to ClickActionListener. The two
 * bundled entries are sized from the app's assets, and every other entry from a file of the same
 * name in the external filters directory.
 */
package app.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickActionListener;
import app.entity.FilterItem;
import app.ui.binding.ScriptItemBinding;
import app.util3.UiUtils;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FilterListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<FilterItem> filters;
    public Function2<? super View, ? super Integer, Unit> itemClickListener;
    /**
     * Called with the item after a switch change has updated its enabled flag.
     */
    public Function1<? super FilterItem, Unit> toggleListener;

    public FilterListAdapter(Context context, List<FilterItem> list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.context = context;
        this.filters = list;
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            FilterViewHolder holder = (FilterViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The row is taken from the holder's own position rather than from the position
            // argument.
            int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
            FilterListAdapter adapter = this;
            FilterItem item = adapter.filters.get(absoluteAdapterPosition);
            ((SwitchMaterial) holder.binding.enableSwitch).setOnCheckedChangeListener(null);
            ((TextView) holder.binding.titleText).setText(item.fileName);
            // Bundled entries are matched by their full asset URL, and their size is what
            // available() reports for the opened asset stream.
            if (Intrinsics.areEqual(item.url, "file:///android_asset/ad/DEFAULT.txt")) {
                ((TextView) holder.binding.urlText).setText(Formatter.formatFileSize(adapter.context, adapter.context.getAssets().open("ad/DEFAULT.txt").available()));
            } else if (Intrinsics.areEqual(item.url, "file:///android_asset/ad/adt.txt")) {
                ((TextView) holder.binding.urlText).setText(Formatter.formatFileSize(adapter.context, adapter.context.getAssets().open("ad/adt.txt").available()));
            } else {
                File file = new File(adapter.context.getExternalFilesDir("filters"), item.fileName);
                ((TextView) holder.binding.urlText).setText(Formatter.formatFileSize(adapter.context, file.length()) + "   " + String.valueOf(file.lastModified() > 0.0f ? UiUtils.timeAgo(adapter.context, file.lastModified()) : ""));
            }
            ((SwitchMaterial) holder.binding.enableSwitch).setChecked(item.enabled);
            ((SwitchMaterial) holder.binding.enableSwitch).setOnCheckedChangeListener(new ToggleListener(item, adapter));
            ((AppCompatImageButton) holder.binding.menuButton).setOnClickListener(new ClickActionListener(adapter, holder));
        } catch (Throwable error) {
            // sneakyThrow never returns; the throw only ends the statement, and the original
            // exception, such as an IOException from opening an asset, propagates unchanged.
            throw sneakyThrow(error);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ScriptItemBinding scriptItemBinding = ScriptItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FilterViewHolder(scriptItemBinding);
    }

    // rethrows a checked exception (e.g. from reading assets) without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the throwable passes through as it is,
        // without being wrapped.
        throw (T) thrown;
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public static final int FLAGS = 0;
        public final ScriptItemBinding binding;

        public FilterViewHolder(ScriptItemBinding binding) {
            super((LinearLayout) binding.rootView);
            this.binding = binding;
        }
    }
}
