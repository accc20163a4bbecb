/*
 * Hosts the browser screen. On creation it stops early if no WebView provider is installed, wipes
 * the app's preferences once behind a flag, and may start a background refresh of the subscribed
 * filter lists when the chosen number of days has passed. It then creates and destroys a throwaway
 * WebView and adds the browser fragment. That fragment is found later by the tag
 * "fragment_browser" so volume keys and new intents can be routed to it. Destroying the activity
 * starts DataClearService.
 */
package aa.youhou.ui.activities;

import aa.youhou.database.AppDatabase;
import aa.youhou.service.DataClearService;
import aa.youhou.webkit.WebViewManagerView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui2.BaseActivity;

import app.browser.BrowserFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.Continuation;

import app.dao.FilterSubscribeDaoImpl;

import kotlinx.coroutines.Dispatchers;
import app.entity.FilterItem;

import kotlin.jvm.functions.Function2;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;
import app.util2.SettingsPrefs;

import app.browser3.WebTab;
import app.browser3.WebTabManager;

import app.util3.UiUtils;

import androidx.webkit.WebViewCompat;
public final class MainActivity extends BaseActivity {

    public static final int defaultIndex = 0;

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the back dispatcher, so it acts the same as a back
        // press.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    public final void launchMainActivity() {
        // Targets the activity class in the aa.cc.lee package, not this class, even though both
        // have the same simple name.
        Intent intent = new Intent(this, aa.cc.lee.MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // With no WebView provider the method returns before any fragment is added, so the screen
        // stays empty and later fragment lookups return null.
        if (WebViewCompat.getCurrentWebViewPackage(this) == null) {
            UiUtils.showLongToast(this, "Feature android.webkit.* not available");
            return;
        }

        // The flag defaults to true, so the first launch without it clears every preference and
        // then stores false. Clearing must come first, or it would erase the flag and the wipe
        // would repeat on every launch.
        if (SettingsPrefs.getPrefs().getBoolean("sp_change_91837", true)) {
            SettingsPrefs.getPrefs().edit().clear().apply();
            SettingsPrefs.getPrefs().edit().putBoolean("sp_change_91837", false).apply();
        }

        // A stored interval of 0 turns automatic subscription updates off, so everything inside
        // this block is skipped.
        if (SettingsPrefs.getAutoUpdateSubscriptionInterval() != 0) {
            int autoUpdateSubscriptionDays;
            // Maps the interval setting to days: 1 gives 1, 2 gives 3, 3 gives 5, and any other
            // non-zero value gives 7.
            switch (SettingsPrefs.getAutoUpdateSubscriptionInterval()) {
                case 0:
                    autoUpdateSubscriptionDays = 0;
                break;
                case 1:
                    autoUpdateSubscriptionDays = 1;
                break;
                case 2:
                    autoUpdateSubscriptionDays = 3;
                break;
                case 3:
                    autoUpdateSubscriptionDays = 5;
                break;
                default:
                    autoUpdateSubscriptionDays = 7;
                break;
            }

            // The last update time is stored as a string of epoch milliseconds. When none is
            // stored, the default is the current time, which gives an elapsed time near zero.
            final long savedDate = Long.parseLong(SettingsPrefs.getPrefs().getString("sp_auto_update_subscription_last_time", String.valueOf(System.currentTimeMillis())));

            // Example: setting 2 means 3 days, or 259,200,000 ms. If the last update was 4 days
            // ago, the elapsed time passes that and the download starts.
            if (System.currentTimeMillis() - savedDate >= TimeUnit.DAYS.toMillis(autoUpdateSubscriptionDays)) {
                // The new timestamp is saved before the download is launched, so the interval
                // restarts even if every download fails.
                SettingsPrefs.putPreference("sp_auto_update_subscription_last_time", String.valueOf(System.currentTimeMillis()));

                try {
                    // Downloads every subscribed filter list into the app's "filters" directory.
                    class FilterDownloader extends SuspendLambda implements Function2<Object, Object, Object> {
                        /**
                         * Arity 2 matches the Function2 interface that the coroutine builder
                         * invokes with a scope and a continuation.
                         */
                        FilterDownloader(Continuation continuation) {
                            super(2, continuation);
                        }

                        @Override
                        public final Continuation create(Object obj, Continuation continuation) {
                            return new FilterDownloader(continuation);
                        }

                        @Override
                        public Object invoke(Object p1, Object p2) {
                            // Builds a fresh instance bound to the given continuation and runs its
                            // body straight through. The body never suspends and returns Unit.
                            FilterDownloader downloader = new FilterDownloader((Continuation) p2);
                            downloader.invokeSuspend(Unit.INSTANCE);
                            return Unit.INSTANCE;
                        }

                        @Override
                        public final Object invokeSuspend(Object obj) {
                            // Rethrows if the coroutine was resumed with a failure result, before
                            // any downloads run.
                            ResultKt.throwOnFailure(obj);
                            // Reads every stored subscription row and downloads them one after
                            // another on the calling IO thread.
                            Iterator it = ((FilterSubscribeDaoImpl) AppDatabase.getDatabase().filterSubscribeDao()).getAll().iterator();
                            while (it.hasNext()) {
                                FilterItem next = (FilterItem) it.next();
                                // The try sits inside the loop, so a bad URL or a write error for
                                // one filter is logged and the loop moves on to the next.
                                try {
                                    InputStream inputStream = new URL(next.url).openStream();
                                    // Each list is written to the external "filters" directory
                                    // under the item's fileName, replacing any earlier copy.
                                    FileOutputStream fileOutputStream = new FileOutputStream(new File(MainActivity.this.getExternalFilesDir("filters"), next.fileName));
                                    // Copies in 2048-byte chunks until read returns -1, which
                                    // marks the end of the stream. Only then are the streams
                                    // flushed and closed.
                                    int arraySize = 2048;
                                    byte[] buffer = new byte[arraySize];
                                    while (true) {
                                        int read = inputStream.read(buffer);
                                        int i = -1;
                                        if (read != i) {
                                            fileOutputStream.write(buffer, 0, read);
                                        } else {
                                            fileOutputStream.flush();
                                            fileOutputStream.close();
                                            inputStream.close();
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Unit.INSTANCE;
                        }
                    }

                    // Launched in the activity's lifecycle scope on the IO dispatcher, so network
                    // and disk work stay off the main thread. Any exception thrown while launching
                    // is swallowed.
                    BuildersKt.launch(UiUtils.lifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FilterDownloader(null));
                } catch (Exception e2) {
                }
            }
        }

        WebView ww = new WebView(this);
        ww.loadUrl("about:blank");
        ww.destroy();

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the existing fragment, so adding another would create a duplicate.
        if (bundle == null) {
            FragmentManager s = getSupportFragmentManager();
            FragmentTransaction transaction = s.beginTransaction();
            // onKeyDown and onNewIntent look the fragment up by this tag.
            transaction.add(android.R.id.content, new BrowserFragment(), "fragment_browser");
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        // From API 26, a service started while the app may be in the background has to go through
        // startForegroundService. Older versions use plain startService.
        final Intent intent = new Intent(this, DataClearService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 24 and 25 are the volume up and volume down key codes, and 4 further down is back.
        // Returning false from this method lets the system apply its default handling, such as
        // changing the volume.
        if (i == 24 || i == 25) {
            BrowserFragment browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag("fragment_browser");
            if (browserFragment != null) {
                // While the fragment shows an overlay or popup, the volume keys keep their normal
                // behaviour.
                if (browserFragment.overlay != null || browserFragment.popup != null) {
                    return false;
                }
                keyEvent.isLongPress();
                boolean down = i == 25;
                // Mode 1 scrolls the current page, mode 2 switches to the neighbouring tab.
                int mode = SettingsPrefs.getVolume();
                // Scrolling applies only when the current tab is a WebViewManagerView. For any
                // other tab type, mode 1 falls through to the check below and returns false.
                if (mode == 1) {
                    WebTab current = WebTabManager.currentTab;
                    if (current instanceof WebViewManagerView) {
                        WebViewManagerView view = (WebViewManagerView) current;
                        if (down) {
                            // The second call runs only if the first reports that it moved, so one
                            // press can move the page two steps.
                            if (view.getCurrent().pageDown(false)) {
                                view.getCurrent().pageDown(false);
                            }
                        } else {
                            if (view.getCurrent().pageUp(false)) {
                                view.getCurrent().pageUp(false);
                            }
                        }
                        return true;
                    }
                }
                // Any mode other than 1 or 2 leaves the volume keys to the system.
                if (mode != 2) {
                    return false;
                }
                // When no neighbouring tab exists, getAdjacentTab returns null. The press is still
                // consumed, but no tab switch happens.
                WebTab tab = browserFragment.getAdjacentTab(down);
                if (tab != null) {
                    browserFragment.switchToTab(tab);
                }
                return true;
            }
        } else if (keyEvent.getKeyCode() == 4 && keyEvent.isLongPress()) {
            BrowserFragment browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag("fragment_browser");
            return true;
        }
        // Other keys, and volume keys when no browser fragment exists, go to the default handling.
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one, not the
        // launch intent.
        setIntent(intent);
        BrowserFragment browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag("fragment_browser");
        if (browserFragment != null) {
            // If the fragment was never added, the intent is only stored.
            browserFragment.handleIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

}
