/*
 * Turns a drag-direction change reported by a VDHLayout into a gesture dialog on the owning
 * ActionbarSortFragment. A true flag asks for "drag_left", false for "drag_right". The mode set at
 * construction picks a switch branch, and both branches do this same mapping.
 */
package app.browser;

import aa.youhou.widget.VDHLayout;
import kotlin.jvm.internal.Intrinsics;

public final class DragStateListener implements VDHLayout.OnChangedListener {
    public final int mode;
    public final AppLayoutFragment.ActionbarSortFragment owner;

    @Override
    public final void onChanged(boolean dragLeft) {
        switch (this.mode) {
            case 0:
                AppLayoutFragment.ActionbarSortFragment actionbarSortFragment = this.owner;
                int sortIndex = AppLayoutFragment.ActionbarSortFragment.INITIAL_SORT_INDEX;
                // A null owner fails here with an exception before any dialog is requested.
                Intrinsics.checkNotNullParameter(actionbarSortFragment, "this$0");
                if (dragLeft) {
                    actionbarSortFragment.showGestureDialog("drag_left");
                    return;
                } else {
                    actionbarSortFragment.showGestureDialog("drag_right");
                    return;
                }
            default:
                AppLayoutFragment.ActionbarSortFragment actionbarSortFragment2 = this.owner;
                int sortIndex2 = AppLayoutFragment.ActionbarSortFragment.INITIAL_SORT_INDEX;
                Intrinsics.checkNotNullParameter(actionbarSortFragment2, "this$0");
                if (dragLeft) {
                    actionbarSortFragment2.showGestureDialog("drag_left");
                    return;
                } else {
                    actionbarSortFragment2.showGestureDialog("drag_right");
                    return;
                }
        }
    }

    /**
     * mode only selects the switch branch: 0 takes the first case and any other value takes the
     * default.
     */
    public DragStateListener(AppLayoutFragment.ActionbarSortFragment actionbarSortFragment, int mode) {
        this.mode = mode;
        this.owner = actionbarSortFragment;
    }
}
