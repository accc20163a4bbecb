package aa.cc.lee;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of the third field of the icon export dialog as soon as that field is edited.
 */
public class ThirdFieldWatcher implements TextWatcher {
    public final IconSearchActivity.IconSearchCallback owner;
    public final TextInputLayout layout;

    public ThirdFieldWatcher(IconSearchActivity.IconSearchCallback owner, TextInputLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        layout.setErrorEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
