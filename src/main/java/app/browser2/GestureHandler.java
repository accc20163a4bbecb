/*
 * Interprets touch gestures on a BrowserWebView, split on its scrollEnabled flag. When the flag is
 * set, scrolls and flings move the view itself and single taps go to handleSingleTap. When it is
 * clear, a long press asks the view for the focused link, and flings are tested for swipe
 * direction. longPressEnabled is shared across callbacks: a double tap clears it so the long press
 * that follows is ignored, and the next show-press sets it again.
 */
package app.browser2;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.controller.BrowserController;
import app.util2.SettingsPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public boolean longPressEnabled = true;
    public final BrowserWebView webView;

    public GestureHandler(BrowserWebView browserWebView) {
        this.webView = browserWebView;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        this.longPressEnabled = false;
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (this.webView.scrollEnabled) {
            this.webView.handleSingleTap();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        if (this.longPressEnabled) {
            BrowserWebView browserWebView = this.webView;
            if (!browserWebView.scrollEnabled) {
                // The message targets the view's MessageHandler, so requestFocusNodeHref delivers
                // the link's url, src and title in the message bundle on the main thread.
                Message message = browserWebView.messageHandler.obtainMessage();
                message.setTarget(this.webView.messageHandler);
                this.webView.requestFocusNodeHref(message);
            }
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        this.longPressEnabled = true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e1, "e1");
        Intrinsics.checkNotNullParameter(e2, "e2");
        if (this.webView.scrollEnabled) {
            // Velocities are negated because flingScroll takes scroll velocity, which runs
            // opposite to the finger's motion.
            this.webView.flingScroll(-((int) velocityX), -((int) velocityY));
            return true;
        }
        float abs = Math.abs(e1.getX() - e2.getX());
        float abs2 = Math.abs(e1.getY() - e2.getY());
        // A horizontal swipe needs more than 200 px of travel and more horizontal than vertical
        // movement; e.g. x going from 500 to 250 is a 250 px leftward swipe and takes this branch.
        if (e1.getX() - e2.getX() > ((float) 200) && abs > abs2) {
            this.webView.canGoForward();
        } else if (e1.getX() - e2.getX() < ((float) -200) && abs > abs2) {
            this.webView.canGoBack();
        } else if (e1.getY() - e2.getY() > ((float) 20) && Math.abs(velocityX) > 100) {
            BrowserController browserController = this.webView.getBrowserController();
            if (browserController != null) {
                browserController.onGoBack();
            }
        } else if (e2.getY() - e1.getY() > ((float) 20) && Math.abs(velocityX) > 100) {
            SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
            // The downward swipe acts only when the full-browser setting is exactly 1.
            if (SettingsPrefs.getFullBrowser() == 1) {
                BrowserController browserController2 = this.webView.getBrowserController();
                if (browserController2 != null) {
                    browserController2.onHistoryChanged();
                }
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (this.webView.scrollEnabled) {
            this.webView.scrollBy((int) distanceX, (int) distanceY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // This value becomes the detector's result for the down event, so the touch counts as
        // consumed only while custom scrolling is on.
        return this.webView.scrollEnabled;
    }
}
