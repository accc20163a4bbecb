/*
 * Connects GestureLayout swipes to browser history. isGestureEnabled allows gestures only when the
 * current tab is a WebViewManagerView and the swipe setting is on. onGestureTriggered maps gesture
 * 1 to navigateHistory(true) and gesture 2 to navigateHistory(false), each with haptic feedback.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.webkit.WebViewManagerView;
import aa.youhou.widget.GestureLayout;

import android.widget.ImageView;

import app.browser3.WebTab;
import app.browser3.WebTabManager;
import app.util2.SettingsPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeBackListener implements GestureLayout.GestureListener {
    public final BrowserFragment fragment;

    public SwipeBackListener(BrowserFragment fragment) {

        this.fragment =  fragment;




    }
    @Override
    public void onGestureStart(int i, ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "view");
    }

    @Override
    public void onGestureTriggered(int i, ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "view");
        // Any gesture id other than 1 or 2 is ignored.
        if (i != 1) {
            if (i == 2) {
                // 0 is HapticFeedbackConstants.LONG_PRESS, and flag 2 makes the feedback ignore
                // the global haptic setting.
                imageView.performHapticFeedback(0, 2);
                this.fragment.navigateHistory(false);
                return;
            }
            return;
        }
        imageView.performHapticFeedback(0, 2);
        this.fragment.navigateHistory(true);
    }

    @Override
    public boolean isGestureEnabled(int i, ImageView imageView) {
        WebTabManager manager = WebTabManager.INSTANCE;
        WebTab webTab = WebTabManager.currentTab;
        boolean flag = false;
        if (webTab != null) {
            if (webTab instanceof WebViewManagerView) {
                SettingsPrefs settings = SettingsPrefs.INSTANCE;
                // The setting defaults to false, so swipes stay off until it has been stored as
                // true.
                if (SettingsPrefs.prefs.getBoolean(SettingsPrefs.context.getString(R.string.sp_swipe_backfoward), false)) {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
