/*
 * Validates a file name typed into a save dialog. If the name is non-empty, it closes the dialog
 * and saves the current page in each format whose radio button is checked. The MHT option writes a
 * web archive into the app's external documents folder. The source option runs a script that
 * passes the page's HTML and character set to saveSource on window._obj. The two checks are
 * independent, so if both buttons are checked, both saves happen.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.webkit.WebViewManagerView;

import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;


import kotlin.text.StringsKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import java.io.File;

public final class ResubmitClickListener implements View.OnClickListener {
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final BrowserFragment fragment;
    public final AlertDialog dialog;
    public final RadioButton mhtRadio;
    public final WebViewManagerView webView;
    public final RadioButton sourceRadio;

    public ResubmitClickListener(final TextInputEditText nameInput, final TextInputLayout nameLayout, final BrowserFragment fragment, final AlertDialog dialog, final RadioButton mhtRadio, final WebViewManagerView webView, final RadioButton sourceRadio) {
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.fragment = fragment;
        this.dialog = dialog;
        this.mhtRadio = mhtRadio;
        this.webView = webView;
        this.sourceRadio = sourceRadio;
    }

    @Override
    public final void onClick(final View view) {
        final CharSequence text = this.nameInput.getText();
        final TextInputLayout nameLayout = this.nameLayout;
        final BrowserFragment fragment = this.fragment;
        final AlertDialog dialog = this.dialog;
        final RadioButton mhtRadio = this.mhtRadio;
        final WebViewManagerView webView = this.webView;
        final RadioButton sourceRadio = this.sourceRadio;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(webView, "$webView");
        // Surrounding whitespace is trimmed first, so a name made only of spaces counts as empty.
        // Null text becomes the string "null" through String.valueOf.
        final String trim = StringsKt.trim(String.valueOf(text)).toString();
        int n;
        if (trim.length() == 0) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            // An empty name keeps the dialog open and shows the error on the input layout instead.
            nameLayout.setError(fragment.getString(R.string.toast_name_cannot_empty));
        }
        else {
            dialog.dismiss();
            if (mhtRadio.isChecked()) {
                // The archive is named from the trimmed input plus .mht; for example, "news"
                // becomes news.mht in the directory returned by getExternalFilesDir. The false
                // argument to saveWebArchive means the path is a full file name, not a directory
                // in which to pick a name.
                final File file = new File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), trim + ".mht");
                webView.getCurrent().saveWebArchive(file.getAbsolutePath(), false, new BrowserValueCallback(fragment, 2));
            }
            if (sourceRadio.isChecked()) {
                final StringBuilder sb2 = new StringBuilder();
                // The script wraps the document element's outer HTML in another html tag pair and
                // passes it to saveSource, followed by the page's character set and the name.
                sb2.append("window._obj.saveSource('<html>'+document.documentElement.outerHTML+'</html>', document.characterSet, ");
                // the name is quoted as a JS string literal so quotes in it cannot break the script
                sb2.append(JSONObject.quote(trim));
                sb2.append(");");
                webView.getCurrent().evaluateJavascript(sb2.toString(), null);
            }
        }
    }
}
