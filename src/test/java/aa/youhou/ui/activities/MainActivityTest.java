/*
 * Starts the browser's main activity under Robolectric with a given intent and checks where it
 * lands: toolbox actions must show a bookmark or script fragment, and a view intent must load its
 * address in a web tab. start sets up a WebView package before building the activity, then idles
 * the main looper so the assertions see finished fragment transactions and page loads. The web-tab
 * check reads the static WebTabManager.currentTab rather than the activity.
 */
package aa.youhou.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import aa.youhou.webkit.WebViewManagerView;

import androidx.fragment.app.Fragment;

import app.browser.BookmarkFragment;
import app.browser.ScriptFragment;
import app.browser3.WebTabManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity start(Intent intent) {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        // Gives Robolectric's WebView shadow a current provider package, so code that asks which
        // WebView package is installed gets one while the activity is built.
        ShadowWebView.setCurrentWebViewPackage(webView);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // Runs what creation posted to the main looper, such as pending fragment transactions,
        // before the caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean shows(MainActivity activity, Class<?> screen) {
        // Scans every fragment the support manager holds; the first instance of the class settles
        // the answer, and an empty manager gives false.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f)) return true;
        }
        return false;
    }

    @Test
    public void toolboxActionsOpenBookmarksAndScripts() {
        assertTrue(shows(start(new Intent("aa.youhou.BOOKMARK")), BookmarkFragment.class));
        assertTrue(shows(start(new Intent("aa.youhou.MONKEY")), ScriptFragment.class));
    }

    @Test
    public void viewIntentOpensTheAddressInAWebTab() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pages.example/start.html"));
        start(view);
        assertTrue(WebTabManager.currentTab instanceof WebViewManagerView);
        WebViewManagerView tab = (WebViewManagerView) WebTabManager.currentTab;
        assertEquals("https://pages.example/start.html", shadowOf(tab.getCurrent()).getLastLoadedUrl());
    }
}
