/*
 * Adds equal spacing around every cell of the second button-row grid in AppLayoutFragment. It
 * ignores the cell's position and gives each cell the same fixed padding.
 */
package app.browser;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class OverflowSpacingDecoration extends RecyclerView.ItemDecoration {
    public OverflowSpacingDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
        // The super call only zeroes the rect, and this line then overwrites it with 20 pixels per
        // side. Two neighbouring cells end up 40 pixels apart.
        outRect.set(20, 20, 20, 20);
    }
}
