/*
 * Shows visited-page records grouped under sticky day headers, each row with a favicon, title, URL
 * and relative time. The constructor, resetQuery and search each replace the whole records list
 * with a repository query and then refresh the view. getHeaderId maps each record to its local
 * midnight, so consecutive records from the same day share one header, built by createViewHolder
 * and bindHeaderViewHolder. selectedPositions holds positions into the current list, and the check
 * mark replaces the favicon only while selectionMode is on.
 */
package app.adapter;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser3.BitmapCache;
import app.dao.RecordDao;
import b0.HistoryEntry;
import app.util2.StickyHeaderAdapter;
import app.util3.UiUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecordListAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {
    public final Context context;
    public final RecordDao repository;
    public final LinkedList<Integer> selectedPositions;
    /**
     * Must be true for selected rows to show their check mark; toggling a row alone does not show
     * it.
     */
    public boolean selectionMode;
    /**
     * The current search text, or null after resetQuery.
     */
    public String query;
    public List<HistoryEntry> records;

    public RecordListAdapter(Context context, RecordDao repository) {
        this.context = context;
        this.repository = repository;
        // Queries with the same arguments as resetQuery, so the first list matches the unfiltered
        // one.
        this.records = repository.queryByFlag(0, 100);
        this.selectedPositions = new LinkedList<>();
    }

    @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.preference_category, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent?.context).in\u2026_category, parent, false)");
        return new HeaderViewHolder(view);
    }

    @Override public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder holder2 = (HeaderViewHolder) holder;
        DateFormat dateFormat = android.text.format.DateFormat.getLongDateFormat(this.context);
        TextView titleView = holder2.titleView;
        // The record time must not be null; checkNotNull throws otherwise.
        Long timestamp = this.records.get(position).time;
        Intrinsics.checkNotNull(timestamp);
        titleView.setText(dateFormat.format(new Date(timestamp.longValue())));
        // The header is painted with the theme's mainBackground colour, so rows scrolling beneath
        // it are hidden.
        holder2.itemView.setBackgroundColor(UiUtils.resolveAttrData(this.context, R.attr.mainBackground));
    }

    @Override public long getHeaderId(int position) {
        Long timestamp = this.records.get(position).time;
        Intrinsics.checkNotNull(timestamp);
        long millis = timestamp.longValue();
        // records of the same day share a header: truncate to midnight
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. For example,
        // 14:35:10.250 on a given day becomes 00:00:00.000 that day in the default time zone.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public final int getSelectedCount() {
        return this.selectedPositions.size();
    }

    public final boolean allSelected() {
        // Compares against the full count from getAll(), not against the size of the loaded
        // records list.
        return this.repository.getAll().size() == getSelectedCount();
    }

    @Override public int getItemCount() {
        return this.records.size();
    }

    public final void resetQuery() {
        this.query = null;
        this.records = this.repository.queryByFlag(0, 100);
        notifyDataSetChanged();
    }

    public final void search(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.query = query;
        // Search results replace the list, while the selected positions stay as they are and now
        // point into the new list.
        this.records = this.repository.queryByNameAndFlag(query, 0, 100);
        notifyDataSetChanged();
    }

    public final void toggleSelection(int position) {
        if (this.selectedPositions.contains(position)) {
            // Integer.valueOf makes this remove the value rather than the element at that index.
            this.selectedPositions.remove(Integer.valueOf(position));
        } else {
            this.selectedPositions.add(Integer.valueOf(position));
        }
        // The payload marks a partial change, but the two-argument onBindViewHolder here rebinds
        // the whole row.
        notifyItemChanged(position, Integer.valueOf(R.id.record_item_checked));
    }

    public final void clearSelection() {
        // The only place where the selection is emptied.
        this.selectedPositions.clear();
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder holder2 = (RecordViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        holder2.iconView.setVisibility(View.VISIBLE);
        BitmapCache bitmapCache = BitmapCache.INSTANCE;
        String url = this.records.get(position).url;
        if (url == null) {
            // A null URL is looked up as the empty string, so the cache is never asked for null.
            url = "";
        }
        Bitmap bitmap = bitmapCache.getBitmap(url);
        // Bitmaps of one pixel or less in either dimension count as missing, and the earth icon is
        // shown instead.
        if (bitmap == null || bitmap.getHeight() <= 1 || bitmap.getWidth() <= 1) {
            holder2.iconView.setImageResource(R.drawable.ic_earth);
        } else {
            holder2.iconView.setImageBitmap(bitmap);
        }

        holder2.titleView.setText(this.records.get(position).title);
        holder2.urlView.setText(this.records.get(position).url);
        TextView timeView = holder2.timeView;
        Context context = this.context;
        Long timestamp = this.records.get(position).time;
        Intrinsics.checkNotNull(timestamp);
        timeView.setText(UiUtils.timeAgo(context, timestamp.longValue()));
        if (this.selectionMode && this.selectedPositions.contains(position)) {
            holder2.checkedIcon.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
            holder2.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder2.checkedIcon.setVisibility(View.GONE);
            holder2.iconView.setVisibility(View.VISIBLE);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026em_record, parent, false)");
        return new RecordViewHolder(view);
    }

    public static final class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView urlView;
        public TextView timeView;
        public ImageView checkedIcon;
        public RecordViewHolder(View view) {
            super(view);
            this.checkedIcon = (ImageView) view.findViewById(R.id.record_item_checked);
            this.iconView = (ImageView) view.findViewById(R.id.record_item_icon);
            this.titleView = (TextView) view.findViewById(R.id.record_item_title);
            this.timeView = (TextView) view.findViewById(R.id.record_item_time);
            this.urlView = (TextView) view.findViewById(R.id.record_item_url);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(view), so itemView is already set when this lookup
         * runs.
         */
        public TextView titleView = (TextView) itemView.findViewById(android.R.id.title);

        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
