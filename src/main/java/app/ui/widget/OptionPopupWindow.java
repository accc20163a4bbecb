/*
 * Shows a list of PopupInfo options in a popup next to an anchor view. The constructor inflates a
 * RecyclerView, fills a GenericListAdapter with the items, binds each row through PopupItemBinder,
 * and routes clicks through PopupItemClickAction, which reports the chosen item's id and closes
 * the popup. showNearView measures the content and places it at the anchor's center. It flips the
 * popup left or up when that center lies in the right or lower half of the screen.
 */
package app.ui.widget;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import aa.leke.zz.R;

import app.adapter.GenericListAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.HashUtil;

import java.util.List;

import app.util3.ScreenUtils;

/**
 * 选项列表弹窗
 */
public final class OptionPopupWindow extends PopupWindow {

    public final List<PopupInfo> items;

    public OptionPopupWindow(
            Context context,
            List<PopupInfo> list,
            boolean horizontal,
            Function1<? super Integer, Unit> listener,
            int flags) {
        // flags 为默认参数掩码：4 表示使用默认的横向排列，8 表示不设置点击回调
        if ((flags & 4) != 0) {
            horizontal = true;
        }
        Function1<? super Integer, Unit> onItemSelected = (flags & 8) != 0 ? null : listener;
        items = list;
        View inflate = View.inflate(context, R.layout.popup_view, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
        // In LinearLayoutManager, orientation 0 is horizontal and 1 is vertical.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, horizontal ? 0 : 1, false));
        GenericListAdapter<PopupInfo> genericListAdapter = new GenericListAdapter<>(null);
        genericListAdapter.items = list;
        genericListAdapter.layoutRes = R.layout.item_auto_textview;
        genericListAdapter.onBind = new PopupItemBinder(horizontal);
        // The click action reads ids from this popup's items field, which holds the same list as
        // the adapter, so adapter positions index it directly.
        genericListAdapter.onItemClick = new PopupItemClickAction(onItemSelected, this);
        recyclerView.setAdapter(genericListAdapter);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(false);
        // An empty ColorDrawable is transparent, so no frame is drawn around the list.
        setBackgroundDrawable(new ColorDrawable());
        setContentView(inflate);
        // -2 is WRAP_CONTENT for both sizes, so the popup takes the list's measured size.
        setWidth(-2);
        setHeight(-2);
        // Mode 2 is INPUT_METHOD_NOT_NEEDED: the popup does not need to interact with the input
        // method.
        setInputMethodMode(2);
    }

    public final void showNearView(View view) {
        // With no items, nothing is shown.
        if (items.isEmpty()) {
            return;
        }
        View contentView = getContentView();
        ViewGroup viewGroup = contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
        View childAt = viewGroup == null ? null : viewGroup.getChildAt(0);
        // Throws NullPointerException when the content view is not a ViewGroup or has no children.
        Intrinsics.checkNotNull(childAt);
        // Both specs are UNSPECIFIED with size 0, so the list reports its natural size; the flip
        // below needs that size before the popup is on screen.
        childAt.measure(
                View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        Rect rect = null;
        int[] location = new int[2];
        // If reading the anchor's location throws NullPointerException, rect stays null and the
        // popup is not shown.
        try {
            view.getLocationOnScreen(location);
            rect = new Rect();
            int x = location[0];
            rect.left = x;
            rect.top = location[1];
            rect.right = x + view.getWidth();
            rect.bottom = rect.top + view.getHeight();
        } catch (NullPointerException ignored) {
            // 无法获取位置时不显示
        }
        if (rect != null) {
            // Example: with a screen width of 1080, an anchor at left 800 with width 100 has its
            // center at 850. Since 850 exceeds 540, x becomes 850 minus the popup width, so the
            // popup ends at the anchor's center instead of running off the right edge.
            int left = rect.left + (view.getWidth() / 2);
            int measuredWidth = left > ScreenUtils.getScreenWidth() / 2 ? left - childAt.getMeasuredWidth() : left;
            int top = rect.top + (view.getHeight() / 2);
            // Gravity 0 means x and y are absolute screen coordinates; the vertical flip follows
            // the same rule using the screen height.
            showAtLocation(view, 0, measuredWidth, top > ScreenUtils.getScreenHeight() / 2 ? top - childAt.getMeasuredHeight() : top);
        }
    }

    /**
     * Immutable option entry: id is what the click listener receives, title is the text shown, and
     * enabled sets the row's enabled state and dimming.
     */
    public static final class PopupInfo {

        public final int id;

        public final boolean enabled;

        public final String title;

        public PopupInfo(int id, String title, boolean enabled) {
            Intrinsics.checkNotNullParameter(title, "title");
            this.id = id;
            this.title = title;
            this.enabled = enabled;
        }

        /**
         * Bit 4 of flags forces enabled to true, acting as a default argument.
         */
        public PopupInfo(int id, String title, boolean enabled, int flags) {
            this(id, title, (flags & 4) != 0 ? true : enabled);
        }

        /**
         * Compares id, title and enabled, the same three fields hashCode uses.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PopupInfo)) {
                return false;
            }
            PopupInfo popupInfo = (PopupInfo) obj;
            if (id != popupInfo.id) {
                return false;
            }
            if (!Intrinsics.areEqual(title, popupInfo.title)) {
                return false;
            }
            return enabled == popupInfo.enabled;
        }

        @Override
        public final int hashCode() {
            int result = id * 31;
            int hashCombine = HashUtil.hashCombine(title, result, 31);
            int enabledHash = enabled ? 1 : 0;
            return hashCombine + enabledHash;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("PopupInfo(id=");
            stringBuilder.append(id);
            stringBuilder.append(", title=");
            stringBuilder.append(title);
            stringBuilder.append(", enabled=");
            stringBuilder.append(enabled);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }
}
