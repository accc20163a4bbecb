/*
 * Shows a bundled HTML page from the app's assets in a WebView, with a finish button and styled
 * status and navigation bars. onDestroy destroys the WebView and clears the field so the activity
 * holds no reference to it afterward.
 */
package aa.daoshu.main;

import aa.leke.zz.R;

import android.os.Bundle;
import android.webkit.WebView;

import app.ui2.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;
import app.listeners.ActivityClickListener;

public final class WebViewActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public WebView webView;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.btn_finish).setOnClickListener(new ActivityClickListener(this));
        this.webView = (WebView) findViewById(R.id.webview);
        WebView webView2 = this.webView;
        // The page is loaded only if the layout actually provides the webview view.
        if (webView2 != null) {
            webView2.loadUrl("file:///android_asset/jie.htm");
        }
        // Status and navigation bar styling.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        // init applies all the bar settings above at once, so it must come after them.
        statusBar.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebView webView2 = this.webView;
        if (webView2 != null) {
            // The WebView is destroyed after super.onDestroy, and the field is nulled so a second
            // destroy cannot reach the released view.
            webView2.destroy();
        }
        this.webView = null;
    }
}
