/*
 * Draws group headers over a RecyclerView and keeps the current group's header pinned at the top
 * while scrolling. A group starts at each position where getHeaderId changes. getItemOffsets
 * reserves the header's height above each such item, and onDrawOver paints the headers into that
 * gap. getHeaderView creates, binds, measures and lays out each header once per header id and
 * keeps it in headerCache, so offsets and drawing use the same sizes.
 */
package app.util2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public final StickyHeaderAdapter adapter;

    /**
     * The cache is keyed by header id and never cleared, so a header keeps its first binding even
     * if later positions with the same id carry other data.
     */
    public final Map<Long, RecyclerView.ViewHolder> headerCache;

    @Override
    public void getItemOffsets(Rect rect, View childView, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(childView);
        int top = 0;
        if (position != RecyclerView.NO_POSITION) {
            if (isHeaderPosition(position)) {
                RecyclerView.ViewHolder header = getHeaderView(parent, position);
                top = header.itemView.getHeight();
            }
        }
        // Only a top inset is set: the header's height for the first item of a group, and 0 for
        // any other item.
        rect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            View childView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childView);
            if (position != RecyclerView.NO_POSITION) {
                // The first visible child always gets its header, even in the middle of a group,
                // and this is what makes the header stick.
                if (i == 0 || isHeaderPosition(position)) {
                    RecyclerView.ViewHolder header = getHeaderView(parent, position);
                    View headerView = header.itemView;
                    c.save();
                    int left = childView.getLeft();
                    // By default the header sits just above its child. For the first child this is
                    // usually negative, and it is then either clamped to 0 or pushed up below.
                    int top = (int) childView.getY() - headerView.getHeight();
                    if (i == 0) {
                        int count2 = parent.getChildCount();
                        long headerId = adapter.getHeaderId(position);
                        // the first header is pushed up by the next one, otherwise it sticks to the top
                        boolean pushedUp = false;
                        for (int i2 = 1; i2 < count2; ++i2) {
                            View view = parent.getChildAt(i2);
                            int adapterPostion = parent.getChildAdapterPosition(view);
                            if (adapterPostion != RecyclerView.NO_POSITION && adapter.getHeaderId(adapterPostion) != headerId) {
                                View fromParent = parent.getChildAt(i2);
                                // This is the gap between the next group's header top (its child's
                                // y minus that header's height) and the bottom of the pinned
                                // header. With the next child at y 80 and both headers 50 high,
                                // the gap is -20, so the pinned header is drawn 20 px above the
                                // top edge.
                                int sub = (int) fromParent.getY()
                                        - (getHeaderView(parent, adapterPostion).itemView.getHeight() + headerView.getHeight());
                                if (sub < 0) {
                                    top = sub;
                                    pushedUp = true;
                                }
                                break;
                            }
                        }
                        if (!pushedUp) {
                            // When no following group is close enough to push it, the header is
                            // held at the top edge.
                            top = Math.max(0, top);
                        }
                    }
                    c.translate(left, top);
                    headerView.setTranslationX(left);
                    headerView.setTranslationY(top);
                    headerView.draw(c);
                    c.restore();
                }
            }
        }
    }

    public final RecyclerView.ViewHolder getHeaderView(RecyclerView parent, int position) {
        long key = adapter.getHeaderId(position);
        if (headerCache.containsKey(key)) {
            return headerCache.get(key);
        } else {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent);
            View header = holder.itemView;

            //noinspection unchecked
            adapter.bindHeaderViewHolder(holder, position);

            // The width is forced to the parent's width and the height is left unspecified, so the
            // header takes its natural height. The header view must have layout params, because
            // both specs read them.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // The header is laid out at 0,0 so its height is known before it is drawn or used for
            // item offsets.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(key, holder);
            return holder;
        }
    }

    public final boolean isHeaderPosition(int position) {
        // Position 0 always starts a group; any other position starts one when its id differs from
        // the id of the position before it.
        if (position == 0) {
            return true;
        }
        long headerId = adapter.getHeaderId(position);
        long lastHeaderId = adapter.getHeaderId(position - 1);

        return headerId != lastHeaderId;
    }

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        this.headerCache = new HashMap<Long, RecyclerView.ViewHolder>();
    }
}
