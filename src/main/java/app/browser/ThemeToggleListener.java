/*
 * Reacts to a radio button's checked change by setting primaryButton to the opposite state. It
 * then recolours the two buttons and two VDHLayouts with the R.color.ripper highlight or a
 * transparent background. The constructor used fixes the mode. Mode 0 highlights primaryLayout and
 * secondaryButton and clears secondaryLayout and primaryButton. Mode 1 clears primaryLayout and
 * primaryButton and highlights secondaryLayout and secondaryButton.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.widget.VDHLayout;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import app.util3.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final RadioButton primaryButton;
    public final VDHLayout primaryLayout;
    public final RadioButton secondaryButton;
    public final AppLayoutFragment.ActionbarSortFragment owner;
    public final VDHLayout secondaryLayout;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.mode) {
            case 0:
                RadioButton radioButton = this.primaryButton;
                RadioButton radioButton2 = this.secondaryButton;
                AppLayoutFragment.ActionbarSortFragment actionbarSortFragment = this.owner;
                VDHLayout primaryLayout = this.primaryLayout;
                VDHLayout secondaryLayout = this.secondaryLayout;
                int sortIndex = AppLayoutFragment.ActionbarSortFragment.INITIAL_SORT_INDEX;
                Intrinsics.checkNotNullParameter(actionbarSortFragment, "this$0");
                // primaryButton gets the opposite of the reported state: checked=true unchecks it.
                // setChecked fires primaryButton's own listeners when its state actually changes.
                radioButton.setChecked(!checked);
                // The colours do not depend on checked, so both true and false give the same
                // highlight pattern for this mode.
                primaryLayout.setBackgroundColor(UiUtils.getColorCompat(actionbarSortFragment.requireContext(), R.color.ripper));
                radioButton2.setBackgroundColor(UiUtils.getColorCompat(actionbarSortFragment.requireContext(), R.color.ripper));
                // Colour 0 is fully transparent ARGB, which removes any highlight.
                secondaryLayout.setBackgroundColor(0);
                radioButton.setBackgroundColor(0);
                return;
            default:
                RadioButton radioButton3 = this.primaryButton;
                VDHLayout primaryLayout2 = this.primaryLayout;
                RadioButton radioButton4 = this.secondaryButton;
                AppLayoutFragment.ActionbarSortFragment actionbarSortFragment2 = this.owner;
                VDHLayout secondaryLayout2 = this.secondaryLayout;
                int sortIndex2 = AppLayoutFragment.ActionbarSortFragment.INITIAL_SORT_INDEX;
                Intrinsics.checkNotNullParameter(actionbarSortFragment2, "this$0");
                // Same inversion as mode 0; only the choice of views to highlight and clear
                // differs.
                radioButton3.setChecked(!checked);
                primaryLayout2.setBackgroundColor(0);
                radioButton3.setBackgroundColor(0);
                secondaryLayout2.setBackgroundColor(UiUtils.getColorCompat(actionbarSortFragment2.requireContext(), R.color.ripper));
                radioButton4.setBackgroundColor(UiUtils.getColorCompat(actionbarSortFragment2.requireContext(), R.color.ripper));
                return;
        }
    }

    /**
     * Mode 0 constructor. Its parameter order, with both RadioButtons first, is what tells it
     * apart from the mode 1 overload.
     */
    public ThemeToggleListener(RadioButton radioButton, RadioButton radioButton2, AppLayoutFragment.ActionbarSortFragment actionbarSortFragment, VDHLayout primaryLayout, VDHLayout secondaryLayout) {
        this.mode = 0;
        this.primaryButton = radioButton;
        this.secondaryButton = radioButton2;
        this.owner = actionbarSortFragment;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
    }

    /**
     * Mode 1 constructor, which fills the same fields from arguments that put a VDHLayout between
     * the two RadioButtons.
     */
    public ThemeToggleListener(RadioButton radioButton, VDHLayout primaryLayout, RadioButton radioButton2, AppLayoutFragment.ActionbarSortFragment actionbarSortFragment, VDHLayout secondaryLayout) {
        this.mode = 1;
        this.primaryButton = radioButton;
        this.primaryLayout = primaryLayout;
        this.secondaryButton = radioButton2;
        this.owner = actionbarSortFragment;
        this.secondaryLayout = secondaryLayout;
    }
}
