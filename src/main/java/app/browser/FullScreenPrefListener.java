/*
 * Keeps the host activity's fullscreen window flag in step with a preference. Whenever the
 * preference whose key equals the sp_full_option string changes, it reads the value through
 * SettingsPrefs and sets or clears FLAG_FULLSCREEN on the window.
 */
package app.browser;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;

import app.util2.SettingsPrefs;
import kotlin.jvm.internal.Intrinsics;

/**
 * 全屏模式监听器
 */
public final class FullScreenPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public FullScreenPrefListener(BrowserFragment owner) {
        this.owner = owner;
    }

    public final BrowserFragment owner;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        int i = 0;
        BrowserFragment browserFragment = owner;
        Intrinsics.checkNotNullParameter(browserFragment, "this$0");
        // Changes to any other key are ignored, and a fragment no longer attached to an activity
        // returns without doing anything.
        if (Intrinsics.areEqual(str, browserFragment.getString(R.string.sp_full_option))) {
            Activity activity = browserFragment.getActivity();
            if (activity == null) {
                return;
            }
            SettingsPrefs settings = SettingsPrefs.INSTANCE;
            // The value is read from SettingsPrefs, not from the SharedPreferences passed in.
            boolean fullScreen = SettingsPrefs.isFullOption();
            Intrinsics.checkNotNullParameter(activity, "activity");
            Window window = activity.getWindow();
            WindowManager.LayoutParams attrParams = window.getAttributes();
            if (fullScreen) {
                i = attrParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                i = attrParams.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            attrParams.flags = i;
            // setAttributes is what applies the edited flags; changing the returned params object
            // alone would leave the window as it was.
            window.setAttributes(attrParams);
            return;
        }
        return;
    }
}
