/*
 * Flips one of three homepage preferences when a customize option is clicked, then updates the
 * home grid and sets the clicked label's end drawable to a checked or unchecked radio icon. Kind 0
 * toggles hiding of the add icon by removing or inserting the HomeAdapter footer view. Kind 1
 * toggles white icons and rebinds the whole adapter. Any other kind, including 2 from the
 * two-argument constructor, toggles the simple homepage and calls release on the grid. Each branch
 * needs the fragment's homeGrid to be set and throws otherwise.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.model.home.view.GridRecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.util2.SettingsPrefs;

public final class ToggleClickListener implements View.OnClickListener {
    /**
     * 0 selects hide-add-icon, 1 selects white-icon, and anything else selects simple-homepage.
     */
    public final int kind;
    public final TextView label;
    public final HomeCustomizeFragment owner;

    public ToggleClickListener(TextView textView, HomeCustomizeFragment homeCustomizeFragment) {
        this.kind = 2;
        this.label = textView;
        this.owner = homeCustomizeFragment;
    }

    /**
     * Lets the caller pick kind 0 or 1; its argument order differs from the other constructor's.
     */
    public ToggleClickListener(HomeCustomizeFragment homeCustomizeFragment, TextView textView, int n) {
        this.kind = n;
        this.owner = homeCustomizeFragment;
        this.label = textView;
    }

    @Override
    public final void onClick(View view) {
        // The unchecked icon is the default; each branch swaps in the checked icon only when its
        // preference reads true after the flip.
        int n = R.drawable.ic_baseline_radio_button_unchecked_24;
        HomeAdapter homeAdapter = null;
        switch (this.kind) {
            case 0: {
                HomeCustomizeFragment homeCustomizeFragment = this.owner;
                TextView textView = this.label;
                int n8 = HomeCustomizeFragment.defaultState;
                Intrinsics.checkNotNullParameter(homeCustomizeFragment, "this$0");
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                // XOR with true negates the stored value, and the branch below reads the
                // preference again after writing it.
                SettingsPrefs.putPreference("sp_homepage_hide_add_icon", SettingsPrefs.isHomepageHideAddIcon() ^ true);
                if (SettingsPrefs.isHomepageHideAddIcon()) {
                    RecyclerView homeGrid = homeCustomizeFragment.homeGrid;
                    if (homeGrid == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("homeGrid");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = homeGrid.getAdapter();
                    // If the grid's adapter is not a HomeAdapter, nothing is removed, but the
                    // label icon is still updated.
                    if (adapter instanceof HomeAdapter) {
                        homeAdapter = (HomeAdapter)adapter;
                    }
                    // The footer is cleared only if present, so a repeated hide sends no removal;
                    // the position passed is the item count read after the footer is set to null.
                    if (homeAdapter != null && homeAdapter.footerView != null) {
                        homeAdapter.footerView = null;
                        homeAdapter.notifyItemRemoved(homeAdapter.getItemCount());
                    }
                } else {
                    RecyclerView homeGrid = homeCustomizeFragment.homeGrid;
                    if (homeGrid == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("homeGrid");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = homeGrid.getAdapter();
                    if (adapter instanceof HomeAdapter) {
                        homeAdapter = (HomeAdapter)adapter;
                    }
                    // A footer view is created only when none exists, and its insertion is
                    // reported at footerPosition().
                    if (homeAdapter != null && homeAdapter.footerView == null) {
                        homeAdapter.footerView = new View(homeAdapter.context);
                        homeAdapter.notifyItemInserted(homeAdapter.footerPosition());
                    }
                }
                int n9 = SettingsPrefs.isHomepageHideAddIcon() ? R.drawable.ic_baseline_radio_button_checked_24 : n;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, n9, 0);
                return;
            }
            case 1: {
                HomeCustomizeFragment homeCustomizeFragment = this.owner;
                TextView textView = this.label;
                int n5 = HomeCustomizeFragment.defaultState;
                Intrinsics.checkNotNullParameter(homeCustomizeFragment, "this$0");
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                SettingsPrefs.putPreference("sp_homepage_white_icon", SettingsPrefs.isHomepageWhiteIcon() ^ true);
                RecyclerView homeGrid = homeCustomizeFragment.homeGrid;
                if (homeGrid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("homeGrid");
                    throw null;
                }
                RecyclerView.Adapter adapter = homeGrid.getAdapter();
                if (adapter != null) {
                    // Every item is rebound after the flip; a grid with no adapter is skipped.
                    adapter.notifyDataSetChanged();
                }
                int n7 = SettingsPrefs.isHomepageWhiteIcon() ? R.drawable.ic_baseline_radio_button_checked_24 : n;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, n7, 0);
                return;
            }
            default: {
                TextView textView = this.label;
                HomeCustomizeFragment homeCustomizeFragment = this.owner;
                int n3 = HomeCustomizeFragment.defaultState;
                Intrinsics.checkNotNullParameter(homeCustomizeFragment, "this$0");
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                SettingsPrefs.putPreference("sp_simple_homepage", SettingsPrefs.isSimpleHomepage() ^ true);
                // Here the icon is changed before the grid check, so a missing grid throws after
                // the label already shows the new state.
                int n4 = SettingsPrefs.isSimpleHomepage() ? R.drawable.ic_baseline_radio_button_checked_24 : n;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, n4, 0);
                GridRecyclerView homeGrid = homeCustomizeFragment.homeGrid;
                if (homeGrid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("homeGrid");
                    throw null;
                }
                homeGrid.release();
                return;
            }
        }
    }
}
