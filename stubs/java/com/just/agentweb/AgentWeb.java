// Stand-in for AgentWeb (com.just.agentweb.AgentWeb), not served.
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.content.res.ColorStateList;

/**
 * A WebView (JavaScript and DOM storage on, pages kept in the view) put into a parent view, with a
 * thin progress line of the given colour over it while a page loads.
 */
public final class AgentWeb {
    private final Activity mActivity;
    private final ViewGroup mViewGroup;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final FrameLayout mFrame;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final WebCreator mWebCreator;

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mViewGroup = builder.mViewGroup;
        mLayoutParams = builder.mLayoutParams;
        mFrame = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps every link in this view, while the library's own web client
        // also hands links such as tel:, mailto: and intent: to other apps.
        mWebView.setWebViewClient(new WebViewClient());
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.mEnableIndicator) {
            mIndicator = new ProgressBar(mActivity, null, 0, android.R.style.Widget_ProgressBar_Horizontal);
            mIndicator.setMax(100);
            mIndicator.setProgressTintList(ColorStateList.valueOf(builder.mIndicatorColor));
            mIndicator.setVisibility(ProgressBar.GONE);
            int height = (int) (2 * mActivity.getResources().getDisplayMetrics().density);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    mIndicator.setProgress(newProgress);
                    mIndicator.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
                }
            });
        } else {
            mIndicator = null;
        }
        mWebCreator = () -> mWebView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    void ready() {
        if (mFrame.getParent() == null) {
            mViewGroup.addView(mFrame, mLayoutParams);
        }
    }

    AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mViewGroup;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mEnableIndicator;
        private int mIndicatorColor;

        public AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        /** The view the web view goes into, with its layout parameters. */
        public IndicatorBuilder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) {
            mViewGroup = v;
            mLayoutParams = lp;
            return new IndicatorBuilder(this);
        }
    }

    public static final class IndicatorBuilder {
        private final AgentBuilder mAgentBuilder;

        IndicatorBuilder(AgentBuilder agentBuilder) {
            mAgentBuilder = agentBuilder;
        }

        /** A progress line in this colour over the page while it loads. */
        public CommonBuilder useDefaultIndicator(int color) {
            mAgentBuilder.mEnableIndicator = true;
            mAgentBuilder.mIndicatorColor = color;
            return new CommonBuilder(mAgentBuilder);
        }
    }

    public static final class CommonBuilder {
        private final AgentBuilder mAgentBuilder;

        CommonBuilder(AgentBuilder agentBuilder) {
            mAgentBuilder = agentBuilder;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(mAgentBuilder));
        }
    }
}
