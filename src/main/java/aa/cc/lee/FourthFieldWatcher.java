/*
 * A text watcher that turns off the error display of its TextInputLayout whenever the attached
 * field is about to change, so a validation message goes away once the user edits.
 */
package aa.cc.lee;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Fourth field of the icon export dialog (ItemClickListener kind 7): any edit clears the error
 * shown on its layout.
 */
public class FourthFieldWatcher implements TextWatcher {
    /**
     * Stored for callers; no method here uses it.
     */
    public final IconSearchActivity.IconSearchCallback owner;
    public final TextInputLayout layout;

    public FourthFieldWatcher(IconSearchActivity.IconSearchCallback owner, TextInputLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Called for every kind of edit, including deletes and pastes.
        layout.setErrorEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
