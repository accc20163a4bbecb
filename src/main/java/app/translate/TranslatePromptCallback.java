/*
 * Handles the result of a page script. Only the exact result "true" shows a long Snackbar, and
 * tapping its action injects the page translator. translate adds a container div at the top of the
 * body if it is missing, defines the init function, and appends the loader script that calls it
 * back.
 */
package app.translate;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.material.snackbar.Snackbar;

import aa.leke.zz.R;

/**
 * Answer of the page's isShow() check: "true" (the page is not in Chinese) offers to translate
 * it. Translating loads the page translator's element.js (served from assets/tfy by the web view
 * client) into the page, set to translate into Chinese.
 */
public final class TranslatePromptCallback implements ValueCallback<String> {
    public final WebView webView;

    public TranslatePromptCallback(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceiveValue(String value) {
        // evaluateJavascript delivers its result as JSON text, so a boolean true arrives as
        // "true". A quoted string or a null result is ignored.
        if (!"true".equals(value)) {
            return;
        }
        // The message and the action button use the same string resource.
        Snackbar.make(webView, R.string.action_translate, Snackbar.LENGTH_LONG)
                .setAction(R.string.action_translate, v -> translate(webView))
                .show();
    }

    /** Translates the page into Chinese (also the main menu's translate entry). */
    public static void translate(WebView webView) {
        // The id check stops repeated calls from adding a second container, but each call still
        // appends another loader script. includedLanguages limits the target to zh-CN.
        webView.evaluateJavascript("(function(){if(!document.getElementById('google_translate_element')){"
                + "var d=document.createElement('div');d.id='google_translate_element';"
                + "document.body.insertBefore(d,document.body.firstChild);}"
                + "window.googleTranslateElementInit=function(){new google.translate.TranslateElement("
                + "{pageLanguage:'auto',includedLanguages:'zh-CN',autoDisplay:true},'google_translate_element');};"
                + "var s=document.createElement('script');"
                + "s.src='https://translate.google.cn/translate_a/element.js?cb=googleTranslateElementInit';"
                + "document.body.appendChild(s);})()", null);
    }
}
