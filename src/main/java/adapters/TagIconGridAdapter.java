/*
 * Binds ItemInfo cells to a grid for tags or icon choice. Every bind sets the icon from
 * IconAdapter by rank, the name's visibility by mode and the highlight by comparing id to
 * selectedId. A click first moves the highlight when selection is on, then passes the item to the
 * listener. Changing selectedId rebinds every cell so only one stays marked.
 */
package adapters;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.ItemInfo;

import org.calmetix.havei.adapters.IconAdapter;

/**
 * Grid of tags or tag icons. Each cell shows the icon of item.rank; mode 1 also shows item.name
 * (tags), mode 0 the icon alone (icon choice). The cell whose item.id is selectedId is marked, and
 * when a selection is given (selectedId != -1) a click moves the mark. Clicks go to the listener.
 */
public class TagIconGridAdapter extends RecyclerView.Adapter<TagIconGridAdapter.ViewHolder> {
    public static final int MODE_ICON = 0;
    public static final int MODE_TAG = 1;

    public interface OnTagClickListener {
        void onTagClick(ItemInfo item);
    }

    public final List<ItemInfo> items;
    public final Context context;
    public final IconAdapter iconAdapter;
    /**
     * -1 means no selection: no cell is highlighted unless an item's id is -1, and clicks leave it
     * unchanged.
     */
    public int selectedId;
    public final int mode;
    public final OnTagClickListener listener;

    public TagIconGridAdapter(List<ItemInfo> items, Context context, int mode, OnTagClickListener listener) {
        // Without a selected id the grid only reports clicks.
        this(items, context, -1, mode, listener);
    }

    public TagIconGridAdapter(List<ItemInfo> items, Context context, int selectedId, int mode, OnTagClickListener listener) {
        this.items = items;
        this.context = context;
        this.iconAdapter = new IconAdapter(context);
        this.selectedId = selectedId;
        this.mode = mode;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.tag_icon_image);
            name = view.findViewById(R.id.tag_icon_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag_icon, parent, false);
        // A sideways grid's cell is as wide as its icon; a vertical grid's fills its column.
        if (((RecyclerView) parent).getLayoutManager().canScrollHorizontally()) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ItemInfo item = items.get(position);
        holder.icon.setImageDrawable(iconAdapter.getIcon(item.rank));
        // Visibility, text and background are set on every bind because recycled cells keep what
        // their last item set.
        holder.name.setVisibility(mode == MODE_TAG ? View.VISIBLE : View.GONE);
        holder.name.setText(item.name);
        holder.itemView.setBackgroundColor(item.id == selectedId
                ? ContextCompat.getColor(context, R.color.blue_50) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedId != -1) {
                    selectedId = item.id;
                    // A full rebind clears the old mark and draws the new one.
                    notifyDataSetChanged();
                }
                // By the time the listener runs, selectedId already names the clicked item.
                if (listener != null) {
                    listener.onTagClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
