package app.home;

import aa.youhou.model.home.view.GridRecyclerView;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.collections.CollectionsKt;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridRecyclerView recyclerView;

    public HomeSpanSizeLookup(GridRecyclerView gridRecyclerView) {
        this.recyclerView = gridRecyclerView;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int i) {
        // Only position 0 can take a full row, and only when the first item's icon is "logo". An
        // empty list and every other position take one span.
        if (i == 0) {
            GridRecyclerView gridRecyclerView = this.recyclerView;
            FileItem fileItem = (FileItem) CollectionsKt.getOrNull(gridRecyclerView.items, 0);
            // A leading logo item spans the whole row.
            if (Intrinsics.areEqual(fileItem == null ? null : fileItem.icon, "logo")) {
                return gridRecyclerView.columnCount;
            }
            return 1;
        }
        return 1;
    }
}
