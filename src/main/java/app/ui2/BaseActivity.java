/*
 * Base for the app's activities: before the context is attached it switches the resource
 * configuration to the language saved in settings. In onCreate it may copy the system night flag
 * into settings, then picks the dark or light theme from them. On pause and resume it reports to
 * the Umeng analytics agent only once a file named "policy" exists in the app's files directory.
 * It can also lay a dimming view over the whole window with addOverlay and take it away with
 * removeOverlay; both share overlayView.
 */
package app.ui2;

import aa.leke.zz.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Locale;

import app.util2.SettingsPrefs;
import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {

    /**
     * The context as handed to attachBaseContext, kept before any locale-wrapped context replaces
     * it.
     */
    public Context baseContext;
    /**
     * The one dimming view now added to the window manager, or null when none is shown; addOverlay
     * does nothing while it is set, so overlays never stack.
     */
    public View overlayView;

    // 移除全屏浮层
    public final void removeOverlay() {
        if (overlayView != null) {
            if (overlayView != null) {
                overlayView.setBackgroundColor(0);
            }
            // Errors from removeView, such as a view that was never attached, are printed and
            // ignored, and the field is still cleared so a later addOverlay builds a fresh view.
            try {
                final WindowManager windowManager = getWindowManager();
                if (windowManager != null) {
                    windowManager.removeView(overlayView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            overlayView = null;
        }
    }

    // 添加全屏浮层
    public final void addOverlay() {
        if (overlayView == null) {
            // An application-level window that is neither touchable nor focusable, so taps and
            // keys pass through to the activity beneath; it fills the screen from the top-left
            // corner with zero offsets and leaves layout alone when the soft keyboard opens.
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.gravity = Gravity.START | Gravity.TOP;
            windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            windowParams.y = 0;
            windowParams.x = 0;
            overlayView = new View(this);
            // ARGB value: black with alpha 0x99, that is 153 of 255, about 60% opaque.
            overlayView.setBackgroundColor(0x99000000);
            // If addView throws, overlayView stays set, so further addOverlay calls are ignored
            // until removeOverlay runs.
            try {
                final WindowManager windowManager = getWindowManager();
                if (windowManager != null) {
                    windowManager.addView(overlayView, windowParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        baseContext = context;
        if (context != null) {
            // The language choice is stored as a string and parsed as an int, default "0"; a
            // non-numeric value makes parseInt throw, and any number other than 0, 1 or 2 falls
            // back to the JVM default locale.
            String language = SettingsPrefs.getPrefs().getString(SettingsPrefs.context.getString(R.string.sp_language), "0");
            Intrinsics.checkNotNull(language);
            int languageIndex = Integer.parseInt(language);
            // 0 跟随系统, 1 英文, 2 简体中文
            Locale locale;
            if (languageIndex == 0) {
                // Before API 24 the configuration holds a single locale; from 24 on, the first
                // entry of its locale list is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    locale = context.getResources().getConfiguration().locale;
                } else {
                    locale = context.getResources().getConfiguration().getLocales().get(0);
                }
                Intrinsics.checkNotNullExpressionValue(locale, "if (Build.VERSION.SDK_IN\u2026.locales[0]\n            }");
            } else if (languageIndex == 1) {
                locale = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            } else if (languageIndex == 2) {
                locale = Locale.CHINA;
                Intrinsics.checkNotNullExpressionValue(locale, "CHINA");
            } else {
                locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            }
            Configuration configuration = context.getResources().getConfiguration();
            Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");
            // The configuration taken from the resources is changed in place and pushed back with
            // updateConfiguration; on API 24 and later a configuration context built from it
            // replaces the incoming context, and that is what super receives.
            configuration.setLocale(locale);
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Intrinsics.checkNotNullExpressionValue(displayMetrics, "resources.displayMetrics");
            resources.updateConfiguration(configuration, displayMetrics);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context = context.createConfigurationContext(configuration);
            }
        }

        // A null context skips all locale work and goes straight to super.
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 29, when following the system is enabled, the night bit of the current uiMode
        // is written to the night-mode setting first, so the isNightMode check below already
        // reflects the system state; the follow-system key is a literal while the night-mode key
        // comes from a string resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences preferences = SettingsPrefs.getPrefs();
            if (preferences.getBoolean("sp_night_mode_follow_system", false)) {
                boolean nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES;
                String key_night_mode = SettingsPrefs.context.getString(R.string.sp_night_mode);
                Intrinsics.checkNotNullExpressionValue(key_night_mode, "context.getString(R.string.sp_night_mode)");
                SettingsPrefs.putPreference(key_night_mode, nightMode); // 自动调整夜间模式
            }
        }
        if (SettingsPrefs.isNightMode()) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The file is checked on every pause and resume, so reporting starts as soon as it
        // appears, without a restart.
        if (new File(getFilesDir(), "policy").exists()) {
            MobclickAgent.onPause(BaseActivity.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (new File(getFilesDir(), "policy").exists()) {
            MobclickAgent.onResume(BaseActivity.this);
        }
    }

}
