/*
 * Static access to the app's settings, all kept in the default SharedPreferences of the
 * application instance. That object is built once by PrefsManagerFactory behind a synchronized
 * lazy; getPrefs unwraps it, and every getter and setter goes through getPrefs. Writes use a fresh
 * editor per call and apply, so they reach memory at once and disk in the background. Getters
 * supply a default when a key is absent; several numeric settings are stored as strings and parsed
 * with Integer.parseInt on every read. Keys are literal names or string resources looked up
 * through context.
 */
package app.util2;

import aa.leke.zz.R;
import aa.youhou.BrowserApp;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsPrefs {
    public static final SettingsPrefs INSTANCE = null;
    /**
     * Declared before manager and prefs because filling prefs during class loading runs the lazy,
     * and its factory reads this field.
     */
    public static final BrowserApp context = BrowserApp.Companion.getInstance();
    /**
     * Must stay above prefs: prefs calls getPrefs during class loading, which would find manager
     * still null if the order were swapped.
     */
    public static final Lazy manager=LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            PrefsManagerFactory.PreferenceStoreInstance);
    /** The same preferences as getPrefs(), as a field for the Kotlin callers (SettingsPrefs.prefs). */
    public static final SharedPreferences prefs = getPrefs();


    /**
     * Stored with putInt through putPreference, matching the getInt read in getImageChoice.
     */
    public static void setImageChoice(int input) {
        putPreference("sp_image_choice", input);
    }

    /**
     * Picks the typed putter from the runtime class of input, e.g. Integer 3 is stored with
     * putInt; any other type, such as a Double 2.5, is stored as its toString text "2.5". A null
     * input falls to the last branch and throws NullPointerException.
     */
    public static void putPreference(String key, Object input){
        if(input instanceof String) {
            getPrefs().edit().putString(key, (String) input).apply();
        }else if (input instanceof Integer) {
            getPrefs().edit().putInt(key, (int) input).apply();
        }else if (input instanceof Boolean) {
            getPrefs().edit().putBoolean(key, (boolean) input).apply();
        }else if (input instanceof Float) {
            getPrefs().edit().putFloat(key, (float) input).apply();
        }else if (input instanceof Long) {
            getPrefs().edit().putLong(key, (long) input).apply();
        }else{
            getPrefs().edit().putString(key, input.toString()).apply();
        }
    }

    /**
     * Writes the string as given, without the type dispatch of putPreference.
     */
    public static void putString(String key, String input) {
        getPrefs().edit().putString(key, input).apply();
    }
    /**
     * <p>control debugging console</p>
     */
    public static void setConsole(boolean input) {
        putPreference(context.getString(R.string.sp_console), input);
    }

    public static void setPlayerScale(int input) {
        putPreference("sp_player_scale", input);
    }

    public static void setExternalDownloader(boolean input) {
        putPreference(context.getString(R.string.sp_download_external_downloader), input);
    }

    /**
     * The first call creates the preferences through the lazy; later calls return the same object.
     * The not-null check throws if the factory produced null.
     */
    public static SharedPreferences getPrefs() {
        Object value = manager.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-manager>(...)");
        return (SharedPreferences)value;
    }

    public static float getPlayerSpeed() {
        return getPrefs().getFloat("sp_player_speed", 1.0f);
    }

    public static int getAutoUpdateSubscriptionInterval() {
        // Stored as a string with default "4"; a stored value that is not an integer makes
        // parseInt throw NumberFormatException.
        String autoUpdateSubscriptionInterval = getPrefs().getString("sp_auto_update_subscription_interval", "4");
        if(autoUpdateSubscriptionInterval == null) {
            return 4;
        }

        return Integer.parseInt(autoUpdateSubscriptionInterval);
    }

    public static String getFontStyleTypeface() {
        String typeface = getPrefs().getString("sp_font_style_typeface", "");
        Intrinsics.checkNotNull(typeface);
        return typeface;
    }

    public static boolean isJavascript() {
        // JavaScript defaults to on; every other boolean getter in this class defaults to off.
        return getPrefs().getBoolean(context.getString(R.string.sp_javascript), true);
    }

    public static boolean isSimpleHomepage() {
        return getPrefs().getBoolean("sp_simple_homepage", false);
    }

    public static boolean isDesktop() {
        return getPrefs().getBoolean(context.getString(R.string.sp_desktop), false);
    }

    public static boolean isAdBlock() {
        return getPrefs().getBoolean(context.getString(R.string.sp_ad_block), false);
    }

    public static boolean isFullOption() {
        return getPrefs().getBoolean(context.getString(R.string.sp_full_option), false);
    }

    public static boolean isAutoCaptureResource() {
        return getPrefs().getBoolean("sp_auto_capture_resource", false);
    }

    public static boolean isTabCardStyle() {
        return getPrefs().getBoolean("sp_tab_card_style", false);
    }

    public static boolean isIncognito() {
        return getPrefs().getBoolean(context.getString(R.string.sp_incognito), false);
    }

    public static int getVolume() {
        // Like the interval, volume, full browser, clipboard and icon size are string values
        // parsed to int, so each throws NumberFormatException on non-numeric text.
        String volume = getPrefs().getString(context.getString(R.string.sp_volume), "0");
        Intrinsics.checkNotNull(volume);
        return Integer.parseInt(volume);
    }

    public static int getImageChoice() {
        return getPrefs().getInt("sp_image_choice", 0);
    }

    public static int getFullBrowser() {
        String fullBrowser = getPrefs().getString(context.getString(R.string.sp_full_browser), "0");
        Intrinsics.checkNotNull(fullBrowser);
        return Integer.parseInt(fullBrowser);
    }

    public static int getRenderingColor() {
        return getPrefs().getInt("sp_rendering_color", 5000);
    }

    public static int getRenderingColorBright() {
        return getPrefs().getInt("sp_rendering_color_bright", 100);
    }

    public static int getWriteClipboard() {
        String writeClipboard = getPrefs().getString("sp_write_clipboard", "0");
        Intrinsics.checkNotNull(writeClipboard);
        return Integer.parseInt(writeClipboard);
    }

    public static int getBookmarkSortBy() {
        return getPrefs().getInt("sp_bookmark_sort_by", 0);
    }

    public static boolean isNightMode() {
        return getPrefs().getBoolean(context.getString(R.string.sp_night_mode), false);
    }

    public static int getHomepageTopDistance() {
        return getPrefs().getInt("sp_homepage_top_distance", 340);
    }

    public static int getHomepageIconRadius() {
        return getPrefs().getInt("sp_homepage_icon_radius", 30);
    }

    public static boolean isHomepageWhiteIcon() {
        return getPrefs().getBoolean("sp_homepage_white_icon", false);
    }

    public static int getHomepageIconTransparency() {
        return getPrefs().getInt("sp_homepage_icon_transparency", 0);
    }

    public static boolean isHomepageHideAddIcon() {
        return getPrefs().getBoolean("sp_homepage_hide_add_icon", false);
    }

    public static int getHomepageIconSize() {
        String size = getPrefs().getString("sp_homepage_icon_size", "1");
        Intrinsics.checkNotNull(size);
        return Integer.parseInt(size);
    }

    public static boolean isInstantTranslate() {
        return getPrefs().getBoolean("sp_instant_translate", false);
    }

    public static int getHomepageWallpaperBlur() {
        return getPrefs().getInt("sp_homepage_wallpaper_blur", 0);
    }

    public static boolean isEyeMode() {
        return getPrefs().getBoolean("sp_eye_mode", false);
    }

    public static boolean isFileManagerGridLayout() {
        return getPrefs().getBoolean("sp_file_manager_grid_layout", false);
    }

    public static boolean isFileManagerHiddenFile() {
        return getPrefs().getBoolean("sp_file_manager_hidden_file", false);
    }

    public static String getHomepageAddress() {
        // Unlike the other string getters, this one returns getString's result without a not-null
        // check.
        return getPrefs().getString(context.getString(R.string.sp_homepage_address), "");
    }

    public static String getExternalDownloaderPkg() {
        // Uses a literal key without the sp_ prefix that the other literal keys carry.
        String downloaderPackage = getPrefs().getString("external_downloader_pkg", "");
        Intrinsics.checkNotNull(downloaderPackage);
        return downloaderPackage;
    }

    public static void setSpChange(boolean input) {
        // Stored as a Boolean through putPreference under a key from string resources.
        putPreference(context.getString(R.string.sp_sp_change), input);
    }
}
