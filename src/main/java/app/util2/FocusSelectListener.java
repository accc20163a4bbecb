/*
 * When a file-name field gains focus, selects the part before the last dot if the text after it is
 * an extension MimeTypeMap knows, so typing replaces the base name and keeps the extension.
 */
package app.util2;

import android.view.View;
import android.webkit.MimeTypeMap;


import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

/**
 * 单行文本框获得焦点时,自动选中.
 *
 */
public final class FocusSelectListener implements View.OnFocusChangeListener {
    public final TextInputEditText input;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && String.valueOf(this.input.getText()).contains(".")) {
            String str = String.valueOf(this.input.getText());
            // Example: "photo.v2.jpg" gives start 9 and extension "jpg"; if that is known, the
            // selection spans 0 to 8, which is "photo.v2".
            int start = String.valueOf(this.input.getText()).lastIndexOf(".") + 1;
            str = str.substring(start);
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).substring(startIndex)");
            if (MimeTypeMap.getSingleton().hasExtension(str)) {
                this.input.setSelection(0, String.valueOf(this.input.getText()).lastIndexOf("."));
            }
        }
    }

    public FocusSelectListener(TextInputEditText input) {
        this.input = input;
    }
}
