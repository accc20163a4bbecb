package app.ui;

import app.text.StringUtils2;

import com.google.android.material.textfield.TextInputEditText;

public final class TextInputUtils {

    /** Returns the text of a TextInputEditText with surrounding whitespace trimmed. */
    public static String getTrimmedText(TextInputEditText et) {
        // String.valueOf turns a null Editable into the text "null" instead of throwing.
        return StringUtils2.trim(String.valueOf(et.getText())).toString();
    }
}
