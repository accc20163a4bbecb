/*
 * Configures a WebView once, from either constructor, so pages can run scripts, keep DOM storage,
 * lay out at their own viewport width and start media without a tap.
 */
package aa.cc.lee.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView of the watermark screen, set up once for playing parsed video pages: JavaScript, DOM
 * storage, wide viewport, media without a tap, and links kept inside the view.
 */
public class KWebView extends WebView {
    public KWebView(Context context) {
        super(context);
        init();
    }

    public KWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient makes links that the page follows load inside this view instead of
        // handing the address to another app.
        setWebViewClient(new WebViewClient());
    }
}
