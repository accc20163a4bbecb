/*
 * A ScrollView holding one vertical column of rows, each itemHeight tall: rowsAbove blank spacers,
 * one row per item from the adapter, then rowsBelow spacers. Because exactly rowsAbove spacers sit
 * before item 0, a scroll offset of position*itemHeight puts item position on the selection row.
 * onScrollChanged and onTouchEvent keep rescheduling settle, which runs 100 ms after the last
 * scroll with no finger down. settle snaps to the nearest item and notifies selectListener only
 * when the selection changed. setItems rebuilds every row, so a new spacer count only takes effect
 * through a rebuild, which setRows performs.
 */
package aa.daoshu.other;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import datewheel.OnWheelScrollListener;
import datewheel.OnWheelSelectListener;
import datewheel.TextWheelAdapter;
import datewheel.WheelAdapter;

/**
 * Vertical wheel picker: a column of items from a WheelAdapter, scrolled by hand, that settles
 * with one item on the selection row. rowsAbove empty rows above and rowsBelow below let the first
 * and last items reach that row.
 */
public class WheelView extends ScrollView {
    public WheelAdapter adapter = new TextWheelAdapter(0xff444444);
    public Object[] items = new Object[0];
    public int selection;
    public int rowsAbove = 2;
    public int rowsBelow = 2;
    public int itemHeight;
    public OnWheelSelectListener selectListener;
    public OnWheelScrollListener scrollListener;

    /**
     * This column is the ScrollView's single child; all rows, spacers included, live in it.
     */
    private final LinearLayout column;
    /**
     * Set from finger down until up or cancel; while it is set, scrolling does not schedule
     * settle.
     */
    private boolean touching;

    /** Settles on the nearest item once scrolling has stopped. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // For example, with itemHeight 120 px and scrollY 190, 190/120 = 1.58, which rounds to
            // 2, so the wheel scrolls to 240. setItems assigns selection before scrolling, so the
            // settle triggered by its own scroll finds no change and does not call the listener.
            int position = positionAt(getScrollY());
            smoothScrollTo(0, position * itemHeight);
            if (position != selection) {
                selection = position;
                if (selectListener != null) {
                    selectListener.onWheelSelected(WheelView.this, position);
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Rows are 40dp tall, converted here to pixels for this display.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Row layout: selectedRow rows above the selection out of visibleRows rows in all. */
    public void setRows(int selectedRow, int visibleRows) {
        this.rowsAbove = selectedRow;
        // For example, setRows(2, 5) gives 2 rows above and 2 below. If visibleRows is smaller
        // than selectedRow + 1, the rows below clamp to 0.
        this.rowsBelow = Math.max(visibleRows - selectedRow - 1, 0);
        // Rebuilds the current items so the new spacer counts take effect.
        setItems(items, selection);
    }

    public void setItems(Object[] items, int selection) {
        this.items = items;
        // An empty array gives min(selection, -1) = -1, which is then raised to 0; getSelectedItem
        // checks the length before indexing.
        this.selection = Math.max(0, Math.min(selection, items.length - 1));
        column.removeAllViews();
        for (int i = 0; i < rowsAbove; i++) {
            column.addView(new View(getContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        for (Object item : items) {
            // getWidth is 0 before the first layout, so the adapter may receive a zero width.
            View row = adapter.getView(getContext(), null, item, getWidth());
            if (row instanceof LinearLayout) {
                ((LinearLayout) row).setGravity(Gravity.CENTER);
            }
            column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        for (int i = 0; i < rowsBelow; i++) {
            column.addView(new View(getContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // ScrollView limits scrollTo to the content already laid out, which may be stale right
        // after the rebuild. The posted repeat runs once layout has caught up.
        scrollTo(0, this.selection * itemHeight);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, WheelView.this.selection * itemHeight);
            }
        });
    }

    public int getSelection() {
        return selection;
    }

    public Object getSelectedItem() {
        return items.length == 0 ? null : items[selection];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // tall enough for exactly the rows above, the selection row and the rows below
        int height = (rowsAbove + 1 + rowsBelow) * itemHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // While scrolling, the listener receives the vertical delta and the item nearest the
            // selection row.
            scrollListener.onWheelScrolled(this, t - oldt, positionAt(t));
        }
        if (!touching) {
            // Every scroll pushes settle back by 100 ms, so a fling settles only after it stops.
            // settle's own smoothScrollTo reschedules settle once more, and that run finds the
            // same position and stays silent.
            removeCallbacks(settle);
            postDelayed(settle, 100);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            // Cancels a pending settle so the wheel does not snap under the finger.
            removeCallbacks(settle);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            removeCallbacks(settle);
            // Scheduled even if the finger did not move, so a tap still snaps to an item.
            postDelayed(settle, 100);
        }
        return super.onTouchEvent(ev);
    }

    private int positionAt(int scrollY) {
        if (items.length == 0) {
            return 0;
        }
        // A scroll offset of 0 means item 0 is on the selection row; the result is clamped to the
        // item range.
        int position = Math.round(scrollY / (float) itemHeight);
        return Math.max(0, Math.min(position, items.length - 1));
    }
}
