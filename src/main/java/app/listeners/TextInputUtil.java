package app.listeners;

import android.text.TextUtils;

import com.google.android.material.textfield.TextInputEditText;

public final class TextInputUtil {

    /**
     * Returns true for empty text. getText() must not be null here, because toString() is called
     * on it.
     */
    public static boolean isEmptyText(TextInputEditText textInputEditText) {
        return TextUtils.isEmpty(textInputEditText.getText().toString());
    }

}
