package app.ui;

import kotlin.text.StringsKt;


import com.google.android.material.textfield.TextInputEditText;

public final class TextInputUtils {

    /** Returns the text of a TextInputEditText with surrounding whitespace trimmed. */
    public static String getTrimmedText(TextInputEditText et) {
        // String.valueOf turns a null Editable into the text "null" instead of throwing.
        return StringsKt.trim(String.valueOf(et.getText())).toString();
    }
}
