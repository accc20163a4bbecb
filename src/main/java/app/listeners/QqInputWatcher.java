/*
 * TextWatcher on the bind dialog's number field; only beforeTextChanged does any work, and the
 * other two callbacks are empty.
 */
package app.listeners;

import aa.cc.lee.QqVoiceActivity;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the "enter your QQ number" error of the bind dialog as soon as the text changes.
 */
public final class QqInputWatcher implements TextWatcher {
    public final QqVoiceActivity activity;
    public final TextInputLayout layout;

    public QqInputWatcher(QqVoiceActivity activity, TextInputLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Fires before every edit, deletions included, so the error set on an empty submit goes
        // away at the first keystroke; turning it off also removes the space the error line took.
        layout.setErrorEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
