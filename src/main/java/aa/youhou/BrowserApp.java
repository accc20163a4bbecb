/*
 * Application subclass that sets up the browser process: onCreate publishes the instance, picks
 * the app-wide monospace typeface, prepares WebView, and installs lifecycle and crash hooks.
 * Acting as its own ActivityLifecycleCallbacks, it tracks live activities in a list, which exitApp
 * finishes before ending the process. The Companion reads the stored instance and builds one
 * shared HttpProxyCacheServer on demand, so both depend on onCreate having run first. AppState
 * exposes the open tab list to other code.
 */
package aa.youhou;

import aa.leke.zz.R;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.umeng.commonsdk.UMConfigure;

import com.danikula.videocache.file.Md5FileNameGenerator;
import common.CrashHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import androidx.multidex.MultiDexApplication;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import app.util2.AppUtils;
import app.util2.SettingsPrefs;

public final class BrowserApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    public static HttpProxyCacheServer proxyServer;


    public static final Companion Companion = new Companion();

    public static final Lazy<BrowserApp> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);

    /**
     * Holds the application once onCreate sets it, and reading it before then throws
     * IllegalStateException.
     */
    public static final ReadWriteProperty<Object, BrowserApp> instanceProperty = Delegates.INSTANCE.notNull();

    /**
     * The default handler that was in place before onCreate installed CrashHandler, kept here so
     * it stays reachable.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /** Static forms of the companion's getInstance and getProxy, as the Kotlin callers use them. */
    public static BrowserApp getInstance() {
        return Companion.getInstance();
    }

    public static HttpProxyCacheServer getProxy() {
        return Companion.getProxy();
    }

    /**
     * Activities that have been created and not yet destroyed, in creation order, added and
     * removed by the lifecycle callbacks below.
     */
    public final List<Activity> activities=new LinkedList<>();

    /**
     * Finishes each tracked activity, then ends the process with status 0 without waiting for the
     * activities to be destroyed.
     */
    public final void exitApp() {
        Iterator<Activity> iterator = activities.iterator();
        while(iterator.hasNext()){
            Activity it=iterator.next();
            it.finish();
        }
        System.exit(0);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // store this application as the value behind the not-null instance property
        instanceProperty.setValue(Companion, Companion.propertyRefs[0], this);

        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "UMENG_CHANNEL");

        String fontStyle = SettingsPrefs.getFontStyleTypeface();
        File fontFile = new File(fontStyle);
        // The custom font is used only when the setting is on and the path names an existing
        // regular file; otherwise, or if loading throws, Typeface.DEFAULT is used.
        if (SettingsPrefs.getPrefs().getBoolean("sp_font_style_apply_application", false) && fontFile.exists() && fontFile.isFile()) {
            try {
                Typeface typeface = Typeface.createFromFile(fontFile);
                AppUtils.setMonospaceTypeface(typeface);
            } catch (Exception ignored) {
                AppUtils.setMonospaceTypeface(Typeface.DEFAULT);
            }
        } else {
            AppUtils.setMonospaceTypeface(Typeface.DEFAULT);
        }
        // Application.getProcessName exists only from Android P, and the per-process suffix gives
        // each process its own WebView data directory, which must be set before that process uses
        // WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = BrowserApp.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
        if (SettingsPrefs.getPrefs().getBoolean(SettingsPrefs.context
                .getString(R.string.sp_webview_draw), false)) {
            // This must run before any WebView is created, and it makes WebView draw the whole
            // page rather than only the visible part.
            WebView.enableSlowWholeDocumentDraw();
        }
        // Registering here means every activity created from now on is added to activities.
        registerActivityLifecycleCallbacks(this);
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public static final AppState appState = new AppState();

    /** The browser's open pages: the live tab list of WebTabManager. */
    public static final class AppState {
        /**
         * This is the same list object as WebTabManager.tabs, so changes to the tabs show up here.
         */
        public final List<app.browser3.WebTab> pages = app.browser3.WebTabManager.tabs;
    }

    public static final class Companion {
        /**
         * Property reference handed to the instance delegate's getValue and setValue; index 0 is
         * the instance property.
         */
        public static final KProperty<?>[] propertyRefs = {
                new MutablePropertyReference1Impl(Companion.class, "instance", "getInstance()Laa/youhou/BrowserApp;", 0)
        };

        public Companion() {}

        /**
         * Throws IllegalStateException when called before onCreate has stored the application.
         */
        public final BrowserApp getInstance() {
            KProperty<?> property = propertyRefs[0];
            Object value = instanceProperty.getValue(this, property);
            if (value == null) {
                throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
            }
            return (BrowserApp) value;
        }

        /**
         * Creates the proxy on first call and caches it in proxyServer. Files go in the app cache
         * directory, named by an MD5 of the URL, capped at 536870912 bytes in total (512 × 1024 ×
         * 1024, that is 512 MiB).
         */
        public final HttpProxyCacheServer getProxy() {
            if (proxyServer == null) {
                HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(getInstance());
                File cacheDirectory = getInstance().getCacheDir();
                Objects.requireNonNull(cacheDirectory);
                File file = cacheDirectory;
                builder.cacheDirectory(file);
                builder.maxCacheSize(536870912L);
                builder.fileNameGenerator(new Md5FileNameGenerator());

                proxyServer = builder.build();
            }
            return proxyServer;
        }

        /** The browser's state as the toolbox reads it: its open pages (tabs). */
        public final AppState getAppState() {
            return appState;
        }

        /**
         * Kotlin's synthetic constructor overload, which ignores the marker argument.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
