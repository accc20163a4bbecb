/*
 * Displays a mixed search panel list in a RecyclerView, where each SearchType item's integer type
 * picks one of four row kinds: header, bookmark, history or record. getItemViewType maps the item
 * type to a view-type constant, onCreateViewHolder inflates the matching layout into a holder, and
 * onBindViewHolder branches on the holder's class to fill text, icons and colours from the item at
 * that position. Theme colours are resolved against the Context given at construction on every
 * bind.
 */
package app.adapter;

import aa.leke.zz.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import app.files.SearchType;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import listeners.ClickAdapter;
import app.home.EdgeEffectFactory.SpringHolder;
import app.util3.ScreenUtils;
import app.util3.UiUtils;

public final class SearchPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes equal the SearchType.type values they come from, so getItemViewType maps
     * type 2 to SEARCH_PANEL_HISTORY and so on.
     */
    final static int SEARCH_PANEL_HEADER = 0;
    final static int SEARCH_PANEL_BOOKMARK = 1;
    final static int SEARCH_PANEL_HISTORY = 2;
    final static int SEARCH_PANEL_RECORD = 3;

    public final List<SearchType> items;
    public final Context context;
    public Function2<? super View, ? super Integer, Unit> onItemClick;

    public SearchPanelAdapter(Context context, List<SearchType> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getOrNull returns null for a position outside the list instead of throwing, and a null
        // type is treated like an unknown one.
        SearchType group = CollectionsKt.getOrNull(items, position);
        Integer type = group != null ? group.type : null;
        if (type != null) {
            if (type == 0) return SEARCH_PANEL_HEADER;
            if (type == 1) return SEARCH_PANEL_BOOKMARK;
            if (type == 2) return SEARCH_PANEL_HISTORY;
            if (type == 3) return SEARCH_PANEL_RECORD;
        }
        // Unmatched or missing types fall through to the base implementation, which returns 0, so
        // those rows are built and bound as headers.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            h.title.setText(items.get(position).value);
            // The header button's icon is chosen by uid: 17 gives the edit icon, 13 the delete
            // icon, 10 the renew icon, and anything else, including null, passes 0, which leaves
            // the button with no image.
            SearchType group = CollectionsKt.getOrNull(items, position);
            Integer uid = group != null ? group.uid : null;
            h.button.setImageResource(
                    //@formatter:off
                    uid != null && uid == 17 ? R.drawable.ic_outline_edit_18 :
                    uid != null && uid == 13 ? R.drawable.ic_baseline_delete_outline_18 :
                    uid != null && uid == 10 ? R.drawable.ic_baseline_autorenew_18 : 0
                    //@formatter:on
            );
            // A new ClickAdapter is made on each bind so it carries the current position for this
            // row.
            h.button.setOnClickListener(new ClickAdapter(this, position));
            // Text and tint colours come from the theme attribute textColor, resolved against the
            // adapter's Context every time a header is bound.
            h.title.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor));
            h.button.setColorFilter(UiUtils.resolveAttrData(context, R.attr.textColor));
        } else if (holder instanceof BookmarkViewHolder) {
            BookmarkViewHolder h = (BookmarkViewHolder) holder;
            h.title.setText(items.get(position).value);
            h.title.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor));
            // The card background is only set when the inflated root is a MaterialCardView; any
            // other root keeps its layout background.
            MaterialCardView cardView = null;
            View view = holder.itemView;
            if (view instanceof MaterialCardView) {
                cardView = (MaterialCardView) view;
            }
            if (cardView != null) {
                cardView.setCardBackgroundColor(UiUtils.resolveAttrData(context, R.attr.mainBackground));
            }
        } else if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder h = (HistoryViewHolder) holder;
            h.title.setText(items.get(position).value);
            h.title.setTextColor(UiUtils.getColorCompat(context, R.color.grey_500));
            // The expand icon sits at the start edge with a 6 dp gap, converted to pixels by
            // ScreenUtils.dpToPx.
            h.title.setCompoundDrawablePadding(ScreenUtils.dpToPx(6));
            h.title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_expand_more_24, 0, 0, 0);
            h.title.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor));
            MaterialCardView cardView = null;
            View view = holder.itemView;
            if (view instanceof MaterialCardView) {
                cardView = (MaterialCardView) view;
            }
            if (cardView != null) {
                cardView.setCardBackgroundColor(UiUtils.resolveAttrData(context, R.attr.mainBackground));
            }
        } else if (holder instanceof RecordViewHolder) {
            holder.itemView.setBackground(null);
            RecordViewHolder h = (RecordViewHolder) holder;
            h.icon.setVisibility(View.VISIBLE);
            // The bookmark icon marks a selected item and the history icon a pinned one; when both
            // flags are true the history icon wins because it is set last, and when neither is
            // true no image is set here.
            if (Boolean.TRUE.equals(items.get(position).selected)) {
                h.icon.setImageResource(R.drawable.ic_bookmark_black_24dp);
            }
            if (Boolean.TRUE.equals(items.get(position).pinned)) {
                h.icon.setImageResource(R.drawable.ic_nav_history);
            }
            h.titleView.setText(items.get(position).value);
            h.urlView.setText(items.get(position).label);
            h.icon.setColorFilter(UiUtils.getColorCompat(context, R.color.grey_500));
            h.titleView.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor));
            h.urlView.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Bookmark and history rows share one layout and differ only in how they are bound; the
        // record row uses its own layout with an icon and two text lines.
        switch (viewType) {
            case SEARCH_PANEL_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_searchpanel_header, parent, false));
            case SEARCH_PANEL_BOOKMARK:
                return new BookmarkViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_search_history, parent, false));
            case SEARCH_PANEL_HISTORY:
                return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_search_history, parent, false));
            case SEARCH_PANEL_RECORD:
                return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
            default:
                return new EmptyViewHolder(parent);
        }
    }

    /**
     * Holds the icon, title and url views of a record row, looked up once when the holder is
     * created.
     */
    public static final class RecordViewHolder extends SpringHolder {
        public TextView titleView;
        public TextView urlView;
        public ImageView icon;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.record_item_icon);
            titleView = itemView.findViewById(R.id.record_item_title);
            urlView = itemView.findViewById(R.id.record_item_url);
        }
    }

    /**
     * History and bookmark holders look up the same text view id, since both inflate the same
     * layout.
     */
    public static final class HistoryViewHolder extends SpringHolder {
        public TextView title;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textview_bookmarklet);
        }
    }

    public static final class BookmarkViewHolder extends SpringHolder {
        public TextView title;

        public BookmarkViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textview_bookmarklet);
        }
    }

    /**
     * Header holder with a title and an action button whose icon and click are set per bind.
     */
    public static final class HeaderViewHolder extends SpringHolder {
        public TextView title;
        public ImageButton button;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.search_header_title);
            button = itemView.findViewById(R.id.search_header_button);
        }
    }
}
