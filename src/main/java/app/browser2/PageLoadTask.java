/*
 * Runs once per load event: it picks the enabled scripts whose domain fits the page host and
 * injects them into the view, with mode choosing which group runs; after the load it may also hide
 * ad elements.
 */
package app.browser2;

import aa.youhou.database.AppDatabase;

import android.net.Uri;
import android.webkit.WebView;

import app.browser3.AdBlocker;
import app.model.UserScript;
import app.util2.SettingsPrefs;

/**
 * Posted by BrowserWebViewClient when a page starts (mode 0) and finishes (mode 1) loading. It runs
 * the enabled user scripts of the page's site: those marked "@run-at document-start" at the start,
 * the others at the end; at the end it also hides the elements the ad-block rules name.
 */
public final class PageLoadTask implements Runnable {
    public final WebView view;
    public final String url;
    public final int mode;

    public PageLoadTask(WebView view, String url, int mode) {
        this.view = view;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Pages that are not http or https, such as file or data URLs, get no scripts at all.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        String host = Uri.parse(url).getHost();
        for (UserScript script : AppDatabase.getDatabase().scriptDao().getAll()) {
            if (!script.enabled || script.code == null || !matches(script.domain, host)) {
                continue;
            }
            boolean atStart = script.code.contains("@run-at document-start");
            // Mode 0 runs only the start scripts, and any other mode runs only the rest; for
            // example, mode 1 with a script that lacks the marker compares false == false and runs
            // it.
            if (atStart == (mode == 0)) {
                view.evaluateJavascript(script.code, null);
            }
        }
        if (mode == 1 && SettingsPrefs.isAdBlock() && !AdBlocker.INSTANCE.shouldLoad(url)) {
            AdBlocker.INSTANCE.hideElements(view, url);
        }
    }

    /** "*" or empty runs everywhere; otherwise the host is the domain or one of its subdomains. */
    private static boolean matches(String domain, String host) {
        if (domain == null || domain.length() == 0 || domain.equals("*")) {
            return true;
        }
        if (host == null) {
            return false;
        }
        // For "*.a.com", d becomes "a.com": hosts "a.com" and "x.a.com" match, and "ba.com" fails
        // the dot check.
        String d = domain.startsWith("*.") ? domain.substring(2) : domain;
        return host.equals(d) || host.endsWith("." + d);
    }
}
