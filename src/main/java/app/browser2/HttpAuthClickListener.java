/*
 * Answers an HTTP authentication dialog's button. It trims both fields, passes them to the
 * WebView's HttpAuthHandler and, on API 26 and above, stores them in WebViewDatabase under the
 * host and realm given at construction.
 */
package app.browser2;

import android.content.DialogInterface;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.WebViewDatabase;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.TextInputUtils;
import kotlin.text.StringsKt;

public final class HttpAuthClickListener implements DialogInterface.OnClickListener {
    public final TextInputEditText usernameInput;
    public final TextInputEditText passwordInput;
    public final HttpAuthHandler handler;
    public final BrowserWebViewClient owner;
    public final String host;
    public final String realm;

    public HttpAuthClickListener(TextInputEditText usernameInput, TextInputEditText passwordInput, HttpAuthHandler handler,
            BrowserWebViewClient owner, String host, String realm) {
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.handler = handler;
        this.owner = owner;
        this.host = host;
        this.realm = realm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The username is trimmed before use, so surrounding spaces never reach the server or the
        // database.
        String username = StringsKt.trim(String.valueOf(this.usernameInput.getText())).toString();
        String password = TextInputUtils.getTrimmedText(this.passwordInput);
        // A null handler skips the reply but the credentials are still stored below.
        if (this.handler != null) {
            this.handler.proceed(username, password);
        }
        // Remember the credentials for this host and realm
        if (Build.VERSION.SDK_INT >= 26) {
            // setHttpAuthUsernamePassword on WebViewDatabase exists only from API 26, so older
            // devices keep nothing.
            WebViewDatabase.getInstance(this.owner.context).setHttpAuthUsernamePassword(this.host, this.realm, username, password);
        }
    }
}
