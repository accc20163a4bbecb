/*
 * WebView whose touch handling is replaced by a gesture detector, so only drags and flings move
 * the page. Scroll distances go to scrollBy and fling velocities to flingScroll. Taps and long
 * presses never reach the page. It enables JavaScript and wide-viewport overview loading, hides
 * the scrollbars, and keeps navigation inside the view through UrlLoadingClient.
 */
package aa.cc.lee.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 *
 * 触摸事件全部交由手势检测处理的WebView
 *
 */


public final class DisableWebView extends WebView {
    public GestureDetector gestureDetector;

    public DisableWebView(Context context) {
        super(context);
        this.gestureDetector = new GestureDetector(context, new GestureListener(this));
        // Mode 2 is View.OVER_SCROLL_NEVER, so no edge glow appears.
        setOverScrollMode(2);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDisplayZoomControls(false);
        getSettings().setAppCacheEnabled(true);
        setWebViewClient(new UrlLoadingClient());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base WebView touch handling is never called, so links and form fields get no taps.
        // The detector's result is returned as the consumed flag.
        return this.gestureDetector.onTouchEvent(event);
    }


    public static final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public final WebView webView;

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            this.webView.scrollBy((int) distanceX, (int) distanceY);
            return true;
        }

        public GestureListener(WebView webView2) {
            this.webView = webView2;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here is required for the detector to keep delivering the later scroll
            // and fling events of the same gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocities are negated because an upward swipe reports a negative velocityY, and the
            // page must then move further down.
            this.webView.flingScroll(-((int) velocityX), -((int) velocityY));
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
