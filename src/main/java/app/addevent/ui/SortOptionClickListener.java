/*
 * Applies the sort option chosen in the dialog that AddOrSortClickListener opens: it writes the
 * new type into the view model's sortType and closes the dialog. Writing the LiveData is what
 * makes EventListCallbacks re-sort the list, refresh the adapter and save the choice.
 */
package app.addevent.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
public final class SortOptionClickListener implements View.OnClickListener {

    /**
     * 0 selects ascending; any other value selects type 1, descending.
     */
    public final int option;
    public final EventListFragment fragment;
    public final AlertDialog dialog;

    public SortOptionClickListener(EventListFragment eventListFragment, AlertDialog alertDialog, int i) {
        this.option = i;
        this.fragment = eventListFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0: {
                EventListFragment owner = this.fragment;
                AlertDialog bdg = this.dialog;
                int defaultSort = EventListFragment.DEFAULT_SORT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                EventListViewModel eventListViewModel = owner.viewModel;
                if (eventListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // setValue notifies active observers at once, so the list is re-sorted before the
                // dialog is dismissed.
                eventListViewModel.sortType.setValue(0);
                bdg.dismiss();
                return;
            }
            default: {
                EventListFragment owner = this.fragment;
                AlertDialog bdg = this.dialog;
                int defaultSort = EventListFragment.DEFAULT_SORT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                EventListViewModel eventListViewModel = owner.viewModel;
                if (eventListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Setting the same value as before still notifies the observers, so picking the
                // current option re-sorts the list and saves the type again.
                eventListViewModel.sortType.setValue(Integer.valueOf(1));
                bdg.dismiss();
                return;
            }
        }
    }
}
