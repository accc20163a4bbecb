/*
 * Serves as a single WebView value callback whose behaviour is chosen by the constructor overload.
 * A DataClearFragment target (kind 0) shows the count of stored location permissions. An ImageView
 * (kind 1) switches a location-on/off icon. A WebViewFragment (kind 2) turns a returned CSS
 * selector into an injected hide rule. A BrowserWebView (kind 3) posts a follow-up script when the
 * page answers "true". target is always cast to the type that matches kind.
 */
package app.settings;

import aa.leke.zz.R;

import app.listeners.TaskRunnable;
import app.share.WebViewFragment;
import app.browser2.BrowserWebView;
import app.browser2.ScriptRunnable;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Set;

public final class ViewCallbackHandler implements ValueCallback {
    // 决定 target 的类型及回调的处理方式
    public final int kind;
    public final Object target;

    @Override
    public final void onReceiveValue(Object value) {
        switch (kind) {
            case 0:
                {
                    DataClearFragment fragment = (DataClearFragment) this.target;
                    Set set = (Set) value;
                    // A null or empty set leaves the summary unchanged. Three entries, for
                    // example, show "3 item(s)".
                    if (set != null && !set.isEmpty()) {
                        Preference locationPreference = fragment.geolocationPreference;
                        if (locationPreference == null) {
                            // Raises the Kotlin uninitialized-property error if the preference was
                            // never assigned. The following throw only ends this path for the
                            // compiler.
                            Intrinsics.throwUninitializedPropertyAccessException("locationPreference");
                            throw null;
                        }
                        locationPreference.setSummary(set.size() + " item(s)");
                    }
                    return;
                }
            case 1:
                {
                    ImageView location = (ImageView) this.target;
                    // A null result leaves the icon as it was.
                    Boolean enabled = (Boolean) value;
                    if (enabled != null) {
                        if (enabled) {
                            location.setImageResource(R.drawable.ic_location_on_black_24dp);
                        } else {
                            location.setImageResource(R.drawable.ic_location_off_black_24dp);
                        }
                    }
                    return;
                }
            case 2:
                {
                    WebViewFragment fragment = (WebViewFragment) this.target;
                    String str = (String) value;
                    // 去掉结果两端的引号
                    String selector = str.substring(1, str.length() - 1);
                    // The substring needs a non-null result of at least two characters, or it
                    // throws. A result of "\"div.ad\"" becomes the selector div.ad, and any
                    // two-character backslash sequences are then removed.
                    String cleaned = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.trim((CharSequence) selector).toString(), "\\\\", "", false);
                    WebView webView = fragment.webView;
                    // Appends a style element that sets display:none!important on the selector.
                    // Script errors are caught inside the page, so a bad selector is ignored
                    // there.
                    String script = String.format("javascript:(function(){try{var css=document.createElement('style');css.innerHTML = '%s{display:none!important;}'; document.head.appendChild(css);}catch(e){}})();",
                            Arrays.copyOf(new Object[]{cleaned}, 1));
                    webView.evaluateJavascript(script, null);
                    // Posted to the WebView's queue, so it runs after the current callback
                    // returns.
                    fragment.webView.post(new TaskRunnable(fragment, cleaned));
                    return;
                }
            default:
                {
                    BrowserWebView webView = (BrowserWebView) this.target;
                    String result = (String) value;
                    // Matches only the exact text "true". Any other result, including null, posts
                    // nothing.
                    if (Intrinsics.areEqual(result, "true")) {
                        webView.post(new ScriptRunnable(webView, 2));
                    }
                    return;
                }
        }
    }

    /**
     * Each constructor fixes kind to match its target type, which lets onReceiveValue cast target
     * safely.
     */
    public ViewCallbackHandler(ImageView target) {
        kind = 1;
        this.target = target;
    }

    public ViewCallbackHandler(DataClearFragment target) {
        kind = 0;
        this.target = target;
    }

    public ViewCallbackHandler(WebViewFragment target) {
        kind = 2;
        this.target = target;
    }

    public ViewCallbackHandler(BrowserWebView target) {
        kind = 3;
        this.target = target;
    }
}
