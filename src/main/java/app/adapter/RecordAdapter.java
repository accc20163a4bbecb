/*
 * RecyclerView adapter for bookmark rows, covering folders and plain entries, with a selection
 * mode. It keeps its own copy of the bookmark list and binds each row with an icon, title,
 * subtitle and relative time. updateItems replaces the list by diffing old against new with
 * RecordDiffCallback and dispatching the changes. Selection lives on each Bookmark's isSelected
 * flag: toggleSelection and deselectAll change it and rebind rows, and getSelectedItems reads it
 * back by position. A press on a row's drag handle reaches onItemClick through DragTouchListener.
 */
package app.adapter;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.utils.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.browser3.BitmapCache;
import app.dao.BookmarkDaoImpl;
import app.entity.Bookmark;
import app.util3.AppUtils;
import app.util3.ScreenUtils;
import app.util3.UiUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class RecordAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * The adapter owns this list; both the constructor and updateItems copy into it rather than
     * keep the caller's list.
     */
    public final List<Bookmark> items = new ArrayList<>();

    /**
     * When this is true, rows show the drag handle and selected rows swap their icon for the
     * checkBox view.
     */
    public boolean selectionMode = false;

    /**
     * DragTouchListener calls this with the row's holder when the row's drag handle is pressed;
     * when it is null, presses are ignored.
     */
    public Function1<? super RecordViewHolder, Unit> onItemClick;

    public RecordAdapter(Context context, List<Bookmark> list0) {
        super();
        Intrinsics.checkNotNullParameter(list0, "list0");
        this.context = context;

        for (Bookmark Bookmark : list0) items.add(Bookmark);
    }

    public int getSelectedCount() {
        return this.getSelectedItems().size();
    }

    /**
     * Keys are list positions, so with rows at positions 1 and 3 selected the map is {1: second
     * bookmark, 3: fourth bookmark}; the map is empty when nothing is selected.
     */
    public ArrayMap<Integer, Bookmark> getSelectedItems() {
        ArrayMap<Integer, Bookmark> selected = new ArrayMap<>();
        int i = 0;

        for (Object next : items) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            Bookmark Bookmark = (Bookmark) next;
            if (Bookmark.isSelected) {
                selected.put(i, Bookmark);
            }

            i = i2;
        }

        return selected;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This flips the flag in place and rebinds the row. The payload id is not read by this
     * adapter, so the row is bound again in full.
     */
    public void toggleSelection(int i) {
        items.get(i).isSelected = !items.get(i).isSelected;
        notifyItemChanged(i, R.id.record_item_checked);
    }

    /**
     * Only selected rows are toggled, so each of them is cleared and rebound once while unselected
     * rows are left alone.
     */
    public void deselectAll() {
        int i2 = 0;
        for (Object obj : items) {
            int i3 = i2 + 1;
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            if (((Bookmark) obj).isSelected) this.toggleSelection(i2);
            i2 = i3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;

        Bookmark bookmark = this.items.get(position);

        // Folders hide the time row, and GONE also removes the space it would take.
        if (bookmark.type) {
            recordViewHolder.timeView.setVisibility(View.GONE);
        } else {
            recordViewHolder.timeView.setVisibility(View.VISIBLE);
        }

        String countFormat = context.getString(R.string.action_item_count);
        Intrinsics.checkNotNullExpressionValue(countFormat, "context.getString(R.string.action_item_count)");
        // The child count comes from a query for bookmarks stored under parent/title, so parent
        // "/a" with title "b" looks up "/a/b". The count is computed for every row but shown only
        // for folders.
        String countText = FormatUtils.format(new Object[] {
                ((BookmarkDaoImpl) AppDatabase.getDatabase()
                        .bookmarkDao())
                        .findByPath(bookmark.parent + "/" + bookmark.title)
                        .size()
        }, 1, countFormat, "format(format, *args)"
        );

        // The icon is shown here, and the selection check further down may hide it again.
        recordViewHolder.icon.setVisibility(View.VISIBLE);


        if (bookmark.type) {

            recordViewHolder.icon.setImageResource(R.drawable.file_folder);

        } else {
            Bitmap bitmap;

            // The stored icon is tried first. When it gives no bitmap, the cache is looked up by
            // url, with a null url replaced before the lookup.
            bitmap = Helper.INSTANCE.decodeBase64Image(bookmark.icon);

            if (bitmap == null) bitmap = BitmapCache.INSTANCE.get(bookmark.url == null ? "" : bookmark.url);


            if (bitmap != null) {

                // The bitmap is scaled to a 25dp square so it fits the row whatever the size of
                // the source.
                Bitmap scaledBitmap = AppUtils.scaleBitmap(bitmap, ScreenUtils.dpToPx(25), ScreenUtils.dpToPx(25));

                Drawable drawable = AppUtils.createRoundedDrawable(scaledBitmap, 0f, true, 1);

                recordViewHolder.icon.setImageDrawable(drawable);


            } else {
                // The generic bookmark icon is used when neither the stored icon nor the cache
                // gives a bitmap.
                recordViewHolder.icon.setImageResource(R.drawable.ic_bookmark_black_24dp);
            }

        }


        recordViewHolder.titleView.setText(bookmark.title);


        // Folders show their child count under the title, and other rows show their url.
        recordViewHolder.urlView.setText(bookmark.type ? countText : bookmark.url);
        Long timestamp = bookmark.time;
        // This throws if time is null, so every bookmark needs a time, including folders, even
        // though folders hide it.
        Intrinsics.checkNotNull(timestamp);
        recordViewHolder.timeView.setText(UiUtils.timeAgo(
                context,
                timestamp.longValue())
        );


        recordViewHolder.dragHandle.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);

        // The checkBox replaces the icon only for a selected row in selection mode. INVISIBLE
        // keeps the icon's space, so the row layout keeps its shape.
        if (this.selectionMode && bookmark.isSelected) {
            recordViewHolder.checkBox.setVisibility(View.VISIBLE);
            recordViewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            recordViewHolder.checkBox.setVisibility(View.GONE);
            recordViewHolder.icon.setVisibility(View.VISIBLE);
        }


        // A new listener is set on each bind so that it refers to the holder now showing this
        // position.
        recordViewHolder.dragHandle.setOnTouchListener(new DragTouchListener(this, recordViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int recordViewHolderTYPE) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        int layoutId;

        layoutId = R.layout.item_record;

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(this.context)
            .inflate(layoutId, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…em_record, parent, false)");

        return new RecordViewHolder(view);
    }


    /**
     * Rows count as the same item when ids match, and as the same content when urls and titles
     * match. Folders always count as changed, so their child count is read again. A change to
     * selection alone is not seen as a content change. An out-of-range position compares as null.
     */
    public static final class RecordDiffCallback extends DiffUtil.Callback {

        public final List<Bookmark> oldList;

        public final List<Bookmark> newList;

        public RecordDiffCallback(List<Bookmark> list0, List<Bookmark> list1) {
            super();
            Intrinsics.checkNotNullParameter(list0, "oldList");
            this.oldList = list0;
            this.newList = list1;
        }

        @Override
        public boolean areContentsTheSame(int i, int j) {
            Bookmark Bookmark = CollectionsKt.getOrNull(this.oldList, i);
            String url = null;
            String oldUrl = Bookmark == null ? null : Bookmark.url;
            Object oldTitle = Bookmark == null ? null : Bookmark.title;
            Object title = null;
            Bookmark = CollectionsKt.getOrNull(this.newList, j);
            if (Bookmark != null) {
                url = Bookmark.url;
                title = Bookmark.title;
                // A folder's child count is read at bind time, so folders are always rebound.
                if (Bookmark.type) return false;
            }
            // Two null urls count as equal, so two rows without a url that share a title match.
            return Intrinsics.areEqual(oldUrl, url) && Intrinsics.areEqual(oldTitle, title);
        }

        @Override
        public boolean areItemsTheSame(int i, int j) {
            Bookmark Bookmark = CollectionsKt.getOrNull(this.oldList, i);
            Long l = null;
            // Two rows that both lack an id, or that both fall out of range, compare as the same
            // item here.
            Long id = Bookmark == null ? null : Bookmark.id;
            Bookmark = CollectionsKt.getOrNull(this.newList, j);
            if (Bookmark != null) {
                l = Bookmark.id;
            }
            return Intrinsics.areEqual(id, l);
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

    }


    /**
     * The diff must be computed before items is cleared, because RecordDiffCallback holds this
     * same list object as its old list. The caller's list is then copied in, and dispatch comes
     * last so the notifications describe the list already in place.
     */
    public void updateItems(List<Bookmark> list0) {
        Intrinsics.checkNotNullParameter(list0, "newList");
        // detectMoves is true, so reordered bookmarks are reported as moves rather than as
        // removals followed by insertions.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RecordDiffCallback(this.items, list0), true);
        // Passing items itself as list0 would empty it here before the copy.
        items.clear();
        for (Bookmark Bookmark : list0) items.add(Bookmark);
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    /**
     * The holder looks up the row's views once when it is created, so binds do not repeat the
     * lookups; each lookup throws if the inflated layout lacks that id.
     */
    public static final class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkBox;

        public ImageView icon;

        public TextView titleView;

        public TextView timeView;

        public TextView urlView;

        public ImageView dragHandle;

        public RecordViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.record_item_checked);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.record_item_checked)");
            checkBox = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.record_item_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.record_item_icon)");
            icon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.record_item_title);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.record_item_title)");
            titleView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.record_item_time);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.record_item_time)");
            timeView = (TextView) findViewById4;
            View fn = view.findViewById(R.id.record_item_url);
            Intrinsics.checkNotNullExpressionValue(fn, "itemView.findViewById(R.id.record_item_url)");
            urlView = (TextView) fn;
            View findViewById6 = view.findViewById(R.id.record_item_drag);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.record_item_drag)");
            dragHandle = (ImageView) findViewById6;
        }
    }
}
