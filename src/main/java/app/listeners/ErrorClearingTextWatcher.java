/*
 * Hides a TextInputLayout's error as soon as its text is about to change, so an error shown after
 * failed validation disappears with the first edit. The other two TextWatcher callbacks do
 * nothing.
 */
package app.listeners;

import aa.cc.lee.LuckyWheelActivity;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public class ErrorClearingTextWatcher
        implements TextWatcher {
    public final TextInputLayout layout;

    public ErrorClearingTextWatcher(LuckyWheelActivity activity, TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.layout.setErrorEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before,
                              int count) {
    }
}
