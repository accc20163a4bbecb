/*
 * Hosts a WebView built in code below the toolbar. layoutId, address and backListener are the
 * hooks onCreate calls for the layout, the start address and the arrow action, so a subclass can
 * override them and keep the rest. The web clients keep the toolbar in step: the subtitle shows
 * each address as loading starts, and the title is replaced by the page title once it arrives.
 * onDestroy removes the view from root, then destroys it.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.ActivityClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

/**
 * In-app web page: loads the address in the extra "网址" under the toolbar, which shows the page
 * title. Back steps through the page history before leaving; the toolbar arrow leaves at once.
 */
public class BrowserActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public LinearLayout root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        // This placeholder stays until onReceivedTitle supplies the page title.
        toolbar.setTitle(getString(R.string.加载中));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(backListener());
        // The view is built here instead of coming from the layout, so the layout from layoutId
        // need not contain a WebView.
        webView = new WebView(this);
        // Fills the rest of root under the toolbar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are enabled. The wide viewport with overview mode zooms out so
        // that a wide page fits the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this page; other schemes (app links) are not opened.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                toolbar.setSubtitle(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                toolbar.setTitle(title);
            }
        });
        webView.loadUrl(address());
    }

    protected int layoutId() {
        return R.layout.activity_browser;
    }

    protected String address() {
        return getIntent().getStringExtra("网址");
    }

    protected View.OnClickListener backListener() {
        return new ActivityClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // webView is null only if onCreate did not reach its creation.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is taken out of root before destroy, so the hierarchy never holds a
            // destroyed view.
            root.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
