/*
 * Text watcher that hides a TextInputLayout's error as soon as the user edits its field.
 */
package app.toolmenu;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * 错误消除监听器
 */
public class ErrorClearingWatcher implements TextWatcher {
    public final TextInputLayout layout;

    public ErrorClearingWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every edit, deletions included, so the error disappears on the first
        // keystroke after it was shown.
        layout.setErrorEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 不需要实现
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 不需要实现
    }
}
