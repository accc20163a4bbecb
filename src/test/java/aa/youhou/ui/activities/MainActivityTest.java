package aa.youhou.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import aa.youhou.webkit.WebViewManagerView;

import app.browser3.WebTabManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void viewIntentOpensTheAddressInAWebTab() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pages.example/start.html"));
        Robolectric.buildActivity(MainActivity.class, view).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WebTabManager.currentTab instanceof WebViewManagerView);
        WebViewManagerView tab = (WebViewManagerView) WebTabManager.currentTab;
        assertEquals("https://pages.example/start.html", shadowOf(tab.getCurrent()).getLastLoadedUrl());
    }
}
