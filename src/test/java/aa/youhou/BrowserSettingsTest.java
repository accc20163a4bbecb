/*
 * Drives the launched browser through its main menu, settings screens, background service,
 * download path and crash screen under Robolectric, and checks both what is stored and what the
 * user would see. launch() reports a WebView package, builds and shows MainActivity, then drains
 * the main looper. menu() reaches an action by its menu oid through the browser fragment, and
 * shown() then finds the screen that opened. await() polls for work that finishes on worker
 * threads. The app database and SettingsPrefs carry state between steps, so each test seeds rows
 * or preferences before acting and reads them back afterwards.
 */
package aa.youhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.service.DataClearService;
import aa.youhou.ui.activities.CrashActivity;
import aa.youhou.ui.activities.MainActivity;
import aa.youhou.webkit.WebViewManagerView;

import app.adapter.MenuItemAdapter;
import app.adapter.ViewPagerAdapter;
import app.browser.AppLayoutFragment;
import app.browser.BrowserFragment;
import app.browser.DownloadManagerFragment;
import app.browser3.WebTabManager;
import app.dao.DownloadDaoImpl;
import app.settings.AboutSettingsFragment;
import app.settings.AdBlockSettingsFragment;
import app.settings.AdvancedSettingsFragment;
import app.settings.DataClearFragment;
import app.settings.DownloadSettingsFragment;
import app.settings.GeneralSettingsFragment;
import app.settings.PersonalizationSettingsFragment;
import app.settings.SettingsFragment;
import app.util2.AppLayoutSettings;
import app.util2.SettingsPrefs;

import b0.HistoryEntry;

import com.sun.net.httpserver.HttpServer;

import downloads.DownloadItem;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Browser settings, data clearing, layout, display modes, downloads and the crash screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsTest {
    /**
     * Sets the shadow's current WebView package before the activity is built, so one is reported
     * while the browser creates its pages. setup() runs create, start and resume, and visible()
     * attaches the window. The final idle runs everything posted during start-up, so callers get a
     * finished UI.
     */
    private static ActivityController<MainActivity> launch() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().visible();
        idle();
        return controller;
    }

    private static BrowserFragment browser(MainActivity activity) {
        // Returns null when no fragment carries this tag, so every caller would then fail with a
        // NullPointerException.
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_browser");
    }

    /** Runs a main-menu action through the long-press gesture path, which runs the menu's handler. */
    private static void menu(MainActivity activity, int oid) {
        // The idle that follows commits the fragment transactions and dialogs the action posted,
        // so shown() can see them.
        browser(activity).showGestureOptions(null, oid);
        idle();
    }

    private static void idle() {
        // Robolectric's main looper does not run posted work on its own. Without this call, newly
        // committed screens are not yet in the fragment manager and queued UI updates have not
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at this manager's own fragments and returns the first one of the class, or null.
     * Nested pages therefore need their parent's child fragment manager passed in.
     */
    private static <T> T shown(FragmentManager manager, Class<T> screen) {
        for (Fragment f : manager.getFragments()) {
            if (screen.isInstance(f)) return screen.cast(f);
        }
        return null;
    }

    /** Work that runs on worker threads posts back to the main thread: idle until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks before each round and allows at most 500 rounds of a 10 ms sleep plus an idle,
        // about five seconds in all. If the condition holds at the third check, only two sleeps
        // happen. The assert after the loop fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The oid of the first item on the browser's main menu. */
    private static int firstMenuItem(MainActivity activity) {
        // The first view of the menu pager is a RecyclerView whose adapter holds the items in
        // display order. Item 0 is therefore the entry the user sees first, which shows whether a
        // layout change reached the live menu.
        View page = ((ViewPagerAdapter) browser(activity).binding.pager.getAdapter()).views.get(0);
        return ((MenuItemAdapter) ((RecyclerView) page).getAdapter()).menuItems.get(0).oid;
    }

    private static boolean declares(String permission) throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the manifest's requested permissions with GET_PERMISSIONS and needs an exact
        // string match.
        return Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(permission);
    }

    private static int historyRows() {
        // Counts every history row through recordDao, including rows left by earlier tests, so
        // tests compare against a count taken beforehand.
        return AppDatabase.getDatabase().recordDao().getAll().size();
    }

    @Test
    public void settingsRootOpensEachScreen() {
        MainActivity activity = launch().get();
        menu(activity, 13);
        SettingsFragment settings = shown(activity.getSupportFragmentManager(), SettingsFragment.class);
        assertNotNull(settings);
        String[] keys = {"settings_general", "settings_personalization", "settings_advanced", "settings_adblock",
                "settings_download", "settings_data_clear", "settings_websetup_list", "settings_website_data", "settings_about"};
        Class<?>[] screens = {GeneralSettingsFragment.class, PersonalizationSettingsFragment.class, AdvancedSettingsFragment.class,
                AdBlockSettingsFragment.class, DownloadSettingsFragment.class, DataClearFragment.class,
                app.browser.WebSetupListFragment.class, app.browser.WebSitesFragment.class, AboutSettingsFragment.class};
        for (int i = 0; i < keys.length; i++) {
            settings.findPreference(keys[i]).performClick();
            idle();
            assertNotNull(keys[i], shown(activity.getSupportFragmentManager(), screens[i]));
        }
    }

    @Test
    public void clearDataScreenDeletesHistoryOnlyWhenChecked() throws InterruptedException {
        MainActivity activity = launch().get();
        // Seeding a row makes the count at least 1, so a clear that wrongly deleted history would
        // show up as a change.
        AppDatabase.getDatabase().recordDao().insert(new HistoryEntry("Page", "https://pages.example/a", 1L));
        int before = historyRows();
        menu(activity, 28);
        DataClearFragment clear = shown(activity.getSupportFragmentManager(), DataClearFragment.class);
        String cleared = activity.getString(R.string.toast_cleared);
        clear.historyPreference.setChecked(false);
        // With history unchecked, the cleared toast marks the end of the worker's run, and the row
        // count must match the count taken before.
        clear.toolbar.getMenu().performIdentifierAction(DataClearFragment.MENU_CLEAR_ID, 0);
        await(() -> cleared.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, historyRows());
        clear.historyPreference.setChecked(true);
        clear.toolbar.getMenu().performIdentifierAction(DataClearFragment.MENU_CLEAR_ID, 0);
        // With history checked, the same action must empty the table, and await fails the test if
        // that never happens.
        await(() -> historyRows() == 0);
    }

    @Test
    public void leavingTheBrowserClearsHistoryOnlyWhenClearOnQuitIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.getDatabase().recordDao().insert(new HistoryEntry("Page", "https://pages.example/b", 1L));
        int before = historyRows();
        // Both passes use the same seeded row. The false pass must run first: it expects the row
        // to survive, which it could not once the true pass had deleted it.
        for (boolean clearOnQuit : new boolean[]{false, true}) {
            ActivityController<MainActivity> controller = launch();
            // History clearing is switched on in the default preferences, so only the
            // clear-on-quit flag decides the outcome.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.sp_clear_history), true).commit();
            SettingsPrefs.getPrefs().edit().putBoolean("sp_clear_quit", clearOnQuit).commit();
            // Destroying the activity must ask for DataClearService. The shadow only records that
            // intent, so the test builds the service from it and delivers one start command
            // itself.
            controller.pause().stop().destroy();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(DataClearService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(DataClearService.class, started).create().startCommand(0, 1);
            assertTrue("a foreground service needs its permission", declares(Manifest.permission.FOREGROUND_SERVICE));
            // Expects 0 rows when clearing on quit. Otherwise the count taken before the loop must
            // be unchanged, for example 1 staying 1.
            assertEquals(clearOnQuit ? 0 : before, historyRows());
        }
    }

    /** Settings > personalisation > app layout. */
    private static AppLayoutFragment openLayout(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        menu(activity, 13);
        shown(fm, SettingsFragment.class).findPreference("settings_personalization").performClick();
        idle();
        shown(fm, PersonalizationSettingsFragment.class).findPreference("sp_app_layout").performClick();
        idle();
        return shown(fm, AppLayoutFragment.class);
    }

    /** The layout screen's "reset all" toolbar item. */
    private static void resetAll(AppLayoutFragment layout) {
        // The toolbar menu is cast to MenuBuilder so an item can be run by its position rather
        // than by its id.
        androidx.appcompat.view.menu.MenuBuilder items = (androidx.appcompat.view.menu.MenuBuilder)
                ((androidx.appcompat.widget.Toolbar) layout.requireView().findViewById(R.id.fv_toolbar)).getMenu();
        items.performItemAction(items.getItem(1), 0);
        idle();
    }

    @Test
    public void layoutScreenTogglesAMenuItemAndResetRestoresIt() {
        MainActivity activity = launch().get();
        AppLayoutFragment layout = openLayout(activity);
        AppLayoutFragment.MainMenuFragment page = shown(layout.getChildFragmentManager(), AppLayoutFragment.MainMenuFragment.class);
        RecyclerView grid = (RecyclerView) page.getView();
        // Keeps the first item's oid so it can be compared after the toggle and after the reset.
        int oid = page.mainMenuItems.get(0).oid;
        // The click flips the item's enable flag and saves the list as JSON. An item with oid 7,
        // for example, would be stored as a string starting with {"id":7,"enabled":false}.
        grid.getChildAt(0).performClick();
        idle();
        assertFalse(AppLayoutSettings.getMainMenuItems().get(0).enable);
        String stored = SettingsPrefs.getPrefs().getString("sp_app_layout_main_menu", "");
        assertTrue(stored, stored.startsWith("{\"id\":" + oid + ",\"enabled\":false}"));
        assertNotEquals(oid, firstMenuItem(activity));
        // Finds the grid position of the item with oid 13, which opens settings, so its cell can
        // be clicked.
        int settingsAt = page.mainMenuItems.indexOf(page.mainMenuItems.stream().filter(m -> m.oid == 13).findFirst().get());
        grid.getChildAt(settingsAt).performClick();
        assertTrue("the settings item cannot be turned off", page.mainMenuItems.get(settingsAt).enable);

        resetAll(layout);
        // Reset removes the stored key entirely, so reading it with a null default returns null.
        // The defaults come back with the original first item enabled and first again in the live
        // menu.
        assertNull(SettingsPrefs.getPrefs().getString("sp_app_layout_main_menu", null));
        assertEquals(oid, AppLayoutSettings.getMainMenuItems().get(0).oid);
        assertTrue(AppLayoutSettings.getMainMenuItems().get(0).enable);
        assertEquals(oid, firstMenuItem(activity));
    }

    @Test
    public void bottomBarFollowsTheSavedOrderAndResetRestoresIt() {
        MainActivity activity = launch().get();
        android.widget.LinearLayout footer = browser(activity).binding.footer;
        // As the layout screen leaves it after a drag: its list cached, the order saved.
        AppLayoutSettings.actionBarLayout1 = null;
        // The saved order reverses the five footer buttons: after the idle, the menu button comes
        // first and back comes last. After reset, back is first again and home sits in the middle
        // slot.
        SettingsPrefs.getPrefs().edit().putString("sp_app_layout_actionbar_1", "[4,3,2,1,0]").apply();
        // Runs the main-thread work started by the saved change, which reorders the footer before
        // the asserts read it.
        idle();
        assertEquals(R.id.browser_menu, footer.getChildAt(0).getId());
        assertEquals(R.id.browser_back, footer.getChildAt(4).getId());
        resetAll(openLayout(activity));
        assertEquals(R.id.browser_back, footer.getChildAt(0).getId());
        assertEquals(R.id.browser_home, footer.getChildAt(2).getId());
    }

    @Test
    public void imageModeCyclesAndTheWebViewFollows() {
        MainActivity activity = launch().get();
        browser(activity).openUrl("https://pages.example/pictures.html");
        idle();
        WebView page = ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Starting from 0 makes the sequence of the three steps known.
        SettingsPrefs.setImageChoice(0);
        menu(activity, 3);
        assertEquals(1, SettingsPrefs.getImageChoice());
        assertTrue(page.getSettings().getBlockNetworkImage());
        menu(activity, 3);
        assertEquals(2, SettingsPrefs.getImageChoice());
        assertTrue(page.getSettings().getBlockNetworkImage());
        menu(activity, 3);
        assertEquals(0, SettingsPrefs.getImageChoice());
        assertFalse(page.getSettings().getBlockNetworkImage());
        assertTrue(page.getSettings().getLoadsImagesAutomatically());
    }

    @Test
    public void eyeFullScreenAndNightModes() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        browser(activity).openUrl("https://pages.example/reading.html");
        idle();
        WebView page = ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
        // Starting with eye mode off means the single toggle must turn it on.
        SettingsPrefs.putPreference("sp_eye_mode", false);
        menu(activity, 36);
        assertTrue(SettingsPrefs.isEyeMode());
        assertNotNull(browser(activity).binding.coordinatorLayout.getForeground());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("_eye_style"));
        boolean full = SettingsPrefs.isFullOption();
        menu(activity, 29);
        assertEquals(!full, SettingsPrefs.isFullOption());
        assertEquals(!full, (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        boolean night = SettingsPrefs.isNightMode();
        menu(activity, 4);
        assertEquals(!night, SettingsPrefs.isNightMode());
        assertNotSame(activity, controller.get());
        assertEquals(night ? R.style.AppTheme : R.style.DarkTheme, controller.get().getThemeResId());
    }

    @Test
    public void pageDownloadBecomesARowInTheDownloadManager() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = "downloaded text".getBytes(StandardCharsets.UTF_8);
        server.createContext("/notes.txt", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            ShadowEnvironment.addExternalDir("sdcard");
            int uid = app.getApplicationInfo().uid;
            // The app-ops mode is set for a uid and package pair, so the package manager must
            // first report this package for the uid.
            shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
            assertTrue("all-files access can only be granted when asked for", declares(Manifest.permission.MANAGE_EXTERNAL_STORAGE));
            MainActivity activity = launch().get();
            browser(activity).openUrl("https://pages.example/files.html");
            idle();
            WebView page = ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/notes.txt";
            // Calls the WebView's download listener as the page would for a file link. The content
            // disposition supplies the name notes.txt, and a confirmation dialog then asks before
            // anything is fetched.
            shadowOf(page).getDownloadListener().onDownloadStart(url, "agent", "attachment; filename=\"notes.txt\"", "text/plain", body.length);
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The transfer runs off the main thread, so the test polls until the download table
            // holds a row with this URL.
            await(() -> ((DownloadDaoImpl) AppDatabase.getDatabase().downloadDao()).getAll().stream().anyMatch(d -> url.equals(d.url)));

            menu(activity, 12);
            DownloadManagerFragment manager = shown(activity.getSupportFragmentManager(), DownloadManagerFragment.class);
            DownloadManagerFragment.DownloadingFragment list = shown(manager.getChildFragmentManager(), DownloadManagerFragment.DownloadingFragment.class);
            // The row must appear in the downloading list with the name from the header, and its
            // file must hold exactly the served text.
            DownloadItem row = list.items.stream().filter(d -> url.equals(d.url)).findFirst().get();
            assertEquals("notes.txt", row.filename);
            assertEquals("downloaded text", new String(Files.readAllBytes(Paths.get(row.path)), StandardCharsets.UTF_8));
            // Deletes the downloaded file so it does not remain on disk after the test.
            Files.delete(Paths.get(row.path));
        } finally {
            // Runs even when an assertion fails, so the server always stops and releases its port.
            server.stop(0);
        }
    }

    @Test
    public void crashScreenShowsAndSharesItsReport() {
        // The crash screen must show its error extra verbatim. A long press must start a chooser
        // wrapping a share intent whose EXTRA_TEXT is the report, and the close button must finish
        // the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class).putExtra("error", "java.lang.IllegalStateException: boom");
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.crash_text);
        assertEquals("java.lang.IllegalStateException: boom", text.getText().toString());
        text.performLongClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("java.lang.IllegalStateException: boom", share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.crash_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
