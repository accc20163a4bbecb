/*
 * Expands the customization bottom sheet whenever a tab is selected or selected again.
 */
package app.browser;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

/** Opens the customization sheet fully whenever one of its tabs is chosen. */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final BottomSheetBehavior<?> sheetBehavior;

    public TabSelectListener(BottomSheetBehavior<?> sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The same sheet behavior is shared by all tabs of the layout this listener is added to.
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting also expands, so tapping the current tab reopens a collapsed sheet.
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
