/*
 * Shows the current tab's page in a separate WebView where taps select elements instead of acting.
 * After each page loads, a capturing click listener cancels clicks. A GestureDetector fed from the
 * touch listener turns each single tap into a run of selectorScript at the tap point, and passes a
 * non-empty selector to ViewCallbackHandler. AdGuardFragment uses selectorScript as well.
 */
package app.share;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.browser2.BrowserWebView;
import app.settings.ViewCallbackHandler;

/**
 * Mark ads (main menu oid 27): the page of the current tab opens in a plain WebView whose links do
 * nothing; a tap picks the element under the finger, hides it, and stores "host##selector" as a
 * blocking rule (ViewCallbackHandler kind 2, then TaskRunnable kind 9, which closes this screen).
 */
public final class WebViewFragment extends Fragment {

    /**
     * Script giving the CSS selector of the element at view point (x, y): the path of tag names,
     * classes and positions up to the nearest element with an id. Empty when nothing is there.
     */
    public static String selectorScript(float x, float y) {
        // Touch coordinates are device pixels and elementFromPoint wants CSS pixels, hence the
        // division by devicePixelRatio: a tap at (300, 600) on a ratio-3 screen looks at (100,
        // 200). The walk stops at body or at an ancestor with an id, giving e.g. "div#main >
        // ul:nth-of-type(1) > li.ad:nth-of-type(3)".
        return "(function(x,y){var e=document.elementFromPoint(x/window.devicePixelRatio,y/window.devicePixelRatio);"
                + "var p=[];while(e&&e.nodeType==1&&e!==document.body&&e!==document.documentElement){"
                + "var s=e.tagName.toLowerCase();if(e.id){p.unshift(s+'#'+e.id);break;}"
                + "if(typeof e.className=='string'&&e.className.trim()){s+='.'+e.className.trim().split(/\\s+/).join('.');}"
                + "var n=1,b=e;while((b=b.previousElementSibling)){if(b.tagName==e.tagName)n++;}"
                + "s+=':nth-of-type('+n+')';p.unshift(s);e=e.parentElement;}"
                + "return p.join(' > ');})(" + x + "," + y + ")";
    }

    /** Page script that keeps taps from following links or running page handlers. */
    private static final String DISABLE_CLICKS = "document.addEventListener('click',function(e){e.preventDefault();e.stopPropagation();},true);";

    public final BrowserWebView source;
    /**
     * When true, the back button finishes the whole activity instead of leaving this screen.
     */
    public final boolean finishOnBack;
    public WebView webView;

    public WebViewFragment(BrowserWebView source, boolean finishOnBack) {
        this.source = source;
        this.finishOnBack = finishOnBack;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Added again after every load because each new page starts without it; the
                // capture phase runs it before the page's own handlers.
                view.evaluateJavascript(DISABLE_CLICKS, null);
            }
        });
        ViewCallbackHandler handler = new ViewCallbackHandler(this);
        GestureDetector detector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                webView.evaluateJavascript(selectorScript(e.getX(), e.getY()), value -> {
                    // A quoted, non-empty selector; nothing under the finger gives "".
                    if (value != null && value.length() > 2 && value.startsWith("\"")) {
                        handler.onReceiveValue(value);
                    }
                });
                // Returning false leaves the tap unconsumed, and the touch listener below also
                // returns false, so the WebView still gets every event for scrolling.
                return false;
            }
        });
        webView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
        // A missing source or URL leaves the WebView blank.
        if (source != null && source.getUrl() != null) {
            webView.loadUrl(source.getUrl());
        }
        if (finishOnBack) {
            // Registered with this fragment as owner, so it is active only while the fragment is
            // started and is removed when the fragment is destroyed.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    requireActivity().finish();
                }
            });
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed together with the view; the next onCreateView makes a new WebView.
        webView.destroy();
    }
}
