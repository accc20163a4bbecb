/*
 * Click handler for one button row in ActionbarSortFragment, with kind choosing which order list
 * is read. Kind 0 looks up the code at index in actionbarOrder and opens the gesture dialog for
 * codes 0 to 4 ("left", "right", "home", "tab", "menu"); other codes do nothing. Every other kind
 * reads overflowOrder, where only codes 3 and 4 open a dialog and anything else shows a toast.
 */
package app.browser;

import aa.leke.zz.R;

import android.content.Context;
import android.view.View;

import app.util3.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class NavButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AppLayoutFragment.ActionbarSortFragment owner;
    public final int index;

  public NavButtonClickListener(AppLayoutFragment.ActionbarSortFragment actionbarSortFragment, int index, int kind) {
    this.kind = kind;
    this.owner = actionbarSortFragment;
    this.index = index;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        AppLayoutFragment.ActionbarSortFragment this$0 = owner;
        int index = this.index;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The code stored at index, not the index itself, picks the dialog: with actionbarOrder
        // [2, 0] a click on row 0 opens "home". The index must lie within the list.
        switch (this$0.actionbarOrder.get(index).intValue()) {
          case 0:
            this$0.showGestureDialog("left");
            return;
          case 1:
            this$0.showGestureDialog("right");
            return;
          case 2:
            this$0.showGestureDialog("home");
            return;
          case 3:
            this$0.showGestureDialog("tab");
            return;
          case 4:
            this$0.showGestureDialog("menu");
            return;
          default:
            return;
        }
      }
      
      default: {
        AppLayoutFragment.ActionbarSortFragment this$0 = owner;
        int index = this.index;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The overflow list accepts only the "tab" (3) and "menu" (4) codes; "left", "right" and
        // "home" cannot be configured here.
        switch (this$0.overflowOrder.get(index).intValue()) {
          case 3:
            this$0.showGestureDialog("tab");
            return;
          case 4:
            this$0.showGestureDialog("menu");
            return;
          default:
            // Any other code, including 0 to 2, gets the toast_button_cannot_set message and no
            // dialog.
            Context requireContext = this$0.requireContext();
            String string = this$0.getString(R.string.toast_button_cannot_set);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_button_cannot_set)");
            UiUtils.showToastText(requireContext, string);
            return;
        }
      }
    }
  }
}
