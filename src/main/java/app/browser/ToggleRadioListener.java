/*
 * Keeps a partner RadioButton in the opposite state of the button that changed, so checking one
 * unchecks the other; both kind branches do the same thing.
 */
package app.browser;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class ToggleRadioListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final RadioButton radioButton;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int n;
        switch (this.kind) {
            case 0: {
                RadioButton radioButton = this.radioButton;
                // For example, isChecked true sets the partner to false, and false sets it to
                // true.
                radioButton.setChecked(isChecked ^ true);
                return;
            }
            default: {
                RadioButton radioButton = this.radioButton;
                radioButton.setChecked(isChecked ^ true);
                return;
            }
        }
    }

    public ToggleRadioListener(RadioButton radioButton, int n) {
        this.kind = n;
        this.radioButton = radioButton;
    }
}
