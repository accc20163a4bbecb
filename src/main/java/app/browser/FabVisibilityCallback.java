/*
 * Ties the floating button's visibility to the bottom sheet's state changes.
 */
package app.browser;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Hides the switcher button while the bottom sheet is dragged and shows it once the sheet rests. */
public final class FabVisibilityCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final FloatingActionButton fab;

    public FabVisibilityCallback(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            fab.hide();
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            fab.show();
        }
    }

    /**
     * Left empty because the button reacts only to state changes, not to the slide offset.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
