/*
 * Checks the browser's network jobs against fixed replies from StandInServer: search strings and
 * hot words written at start-up, the daily wallpaper, the hot-list sheet's rows, and filter
 * subscriptions whose downloaded rules then block requests. setUp starts helpers.Net and empties
 * the static tab list. start() clears preferences, writes the few keys the tests need and launches
 * MainActivity on a VIEW intent for a page. Results land in preferences, files or the database
 * from other threads, so tests wait with Net.await before asserting. leaveNoChoicesBehind undoes
 * preference and subscription changes, since both persist across tests.
 */
package aa.youhou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.ui.activities.MainActivity;
import aa.youhou.webkit.WebViewManagerView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.browser.BrowserFragment;
import app.browser2.BrowserWebView;
import app.browser3.WebTabManager;
import app.dao.FilterSubscribeDao;
import app.entity.FilterItem;
import app.settings.PersonalizationSettingsFragment;
import app.settings.SettingsFragment;
import app.share.ExploreDialogFragment;
import app.util2.SettingsPrefs;

import helpers.Net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** The browser's jobs that ask a server (start-up strings, keywords, wallpaper, hot lists, filter lists), answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowserNetworkTest {
    /**
     * The application context, used for the files folders and string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Net.start();
        // Tabs are static, so each test starts from none.
        WebTabManager.tabs.clear();
        WebTabManager.currentTab = null;
    }

    /** Preferences and database outlive each test: the remote subscriptions go back to off, as seeded. */
    @After
    public void leaveNoChoicesBehind() {
        // Clears every preference, not only the ones the tests wrote.
        prefs().edit().clear().commit();
        FilterSubscribeDao subscriptions = AppDatabase.getDatabase().filterSubscribeDao();
        for (FilterItem item : subscriptions.getAll()) {
            // Only remote (http) subscriptions that are switched on are turned off; local rows and
            // rows already off stay as they are.
            if (item.url.startsWith("http") && item.enabled) {
                item.enabled = false;
                subscriptions.update(item);
            }
        }
    }

    /** The browser started on a page; topWords: the search panel's hot-word source (null: the default). */
    private static BrowserFragment start(String topWords) {
        // Each start clears all preferences, then writes sp_change_91837 as false and the
        // subscription update interval as "0" before the activity is built.
        SharedPreferences.Editor edit = prefs().edit().clear().putBoolean("sp_change_91837", false)
                .putString("sp_auto_update_subscription_interval", "0");
        // Null leaves the hot-word source unset, so the app's default applies. The tests otherwise
        // pass "0" or "3".
        if (topWords != null) edit.putString("sp_search_panel_topwords", topWords);
        edit.commit();
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
        // A VIEW intent with a URL starts the browser on that page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/a.html"))).setup().visible().get();
        idle();
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_browser");
    }

    private static SharedPreferences prefs() {
        return SettingsPrefs.getPrefs();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T shown(FragmentManager manager, Class<T> screen) {
        for (Fragment f : manager.getFragments()) {
            if (screen.isInstance(f)) return screen.cast(f);
        }
        // Throws instead of returning null, so a missing screen fails the test with its class
        // name.
        throw new AssertionError(screen.getSimpleName() + " not shown");
    }

    private static <T extends View> T laidOut(T view) {
        // Measures and lays out at a fixed 1080 by 1920, so ViewPager2 and RecyclerView create
        // their pages and view holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** One field of each entry of a stand-in list (entries a line, fields split by "|"). */
    private static List<String> served(String list, int field) throws IOException {
        List<String> values = new ArrayList<>();
        // Splits on newlines, then on a literal | (escaped, because split takes a regex). For
        // example, the line a|b with field 1 gives b; a line with fewer fields throws.
        for (String line : StandInServer.data(list).split("\n")) values.add(line.split("\\|")[field]);
        return values;
    }

    private static byte[] fetch(String url) throws IOException {
        // Reads the whole body from the address, so the test compares against exactly what that
        // address returns.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A file of the app's files folder as text, null while it is not there. */
    private String file(String name) {
        try {
            return new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any IOException, a missing file included, gives null, which the await conditions
            // treat as not done yet.
            return null;
        }
    }

    // Start browser / handle incoming intents / exit -----------------------------------------------

    @Test
    public void startupStoresTheServedSearchStrings() throws Exception {
        start("0");
        String before = StandInServer.data("config.example/so3.html");
        // Waits for the "before" string first, then also checks the "after" preference against
        // so4.html's data.
        Net.await(() -> before.equals(prefs().getString("sp_search_engine_string_before", null)));
        assertEquals(before, prefs().getString("sp_search_engine_string_before", null));
        assertEquals(StandInServer.data("config.example/so4.html"), prefs().getString("sp_search_engine_string_after", null));
    }

    // Address bar: search, suggestions, search history, voice input --------------------------------

    @Test
    public void startupStoresTheServedKeywordsAndTheChosenSourcesHotWords() throws Exception {
        // Expected file contents: the first field of each served line, joined by |.
        String keywords = String.join("|", served("keywords.example/key.txt", 0));
        String baidu = String.join("|", served("top.baidu.com/realtime.txt", 0));
        start(null);
        // The job writes the keywords first, then the hot words.
        Net.await(() -> baidu.equals(file("topwords.txt")));
        assertEquals(baidu, file("topwords.txt"));
        // suggest.txt is already complete by now, since the keywords are written before the hot
        // words.
        assertEquals(keywords, file("suggest.txt"));
        // Source 3: the titles of the Zhihu billboard page.
        String zhihu = String.join("|", served("www.zhihu.com/billboard.txt", 0));
        // Restarting with source 3 must rewrite topwords.txt from another list.
        start("3");
        Net.await(() -> zhihu.equals(file("topwords.txt")));
        assertEquals(zhihu, file("topwords.txt"));
    }

    // Customise home page (wallpaper, logo, icon style) and daily wallpaper ------------------------

    @Test
    public void dailyWallpaperSwitchSavesTheServedPictureOfTheDay() throws Exception {
        BrowserFragment browser = start("0");
        FragmentManager fm = browser.getParentFragmentManager();
        // Gesture option 13 with no anchor view opens settings.
        browser.showGestureOptions(null, 13);
        idle();
        shown(fm, SettingsFragment.class).findPreference("settings_personalization").performClick();
        idle();
        shown(fm, PersonalizationSettingsFragment.class).findPreference(app.getString(R.string.sp_daily_wallpaper)).performClick();
        // The wait is on wallpaper_normal.jpg appearing, but the bytes checked below are those of
        // wallpaper.jpg.
        Net.await(() -> new File(app.getFilesDir(), "wallpaper_normal.jpg").exists());
        String archive = new String(fetch("https://cn.bing.com/HPImageArchive.aspx?format=js&idx=0&n=1&mkt=zh-CN"), StandardCharsets.UTF_8);
        // The expected picture URL is the archive JSON's images[0].url appended to the archive
        // host.
        String picture = "https://cn.bing.com" + new JSONObject(archive).getJSONArray("images").getJSONObject(0).getString("url");
        assertArrayEquals(fetch(picture), Files.readAllBytes(new File(app.getFilesDir(), "wallpaper.jpg").toPath()));
    }

    // Explore / hot lists / shortcuts sheet --------------------------------------------------------

    @Test
    public void hotListSheetShowsEachListsServedTitles() throws Exception {
        BrowserFragment browser = start("0");
        // The hot-list sheet, opened as the home logo sheet's hot-list entries open it.
        ExploreDialogFragment sheet = new ExploreDialogFragment(false, 0, browser);
        sheet.show(browser.getParentFragmentManager(), "tag_main");
        idle();
        ViewPager2 pager = sheet.requireView().findViewById(R.id.explore_viewpager);
        // Tab order: Baidu, Tieba, Weibo, Bilibili ranking, Bilibili recommended, Zhihu.
        String[] lists = {"top.baidu.com/realtime.txt", "tieba.baidu.com/topics.txt", "m.weibo.cn/realtimehot.txt",
                "api.bilibili.com/ranking.txt", "www.bilibili.com/recommend.txt", "www.zhihu.com/billboard.txt"};
        // The title field for each list: the fourth and fifth lists keep the title in field 1, the
        // others in field 0.
        int[] titleField = {0, 0, 0, 1, 1, 0};
        for (int i = 0; i < lists.length; i++) {
            pager.setCurrentItem(i, false);
            // Layout makes the pager create page i's fragment, which is tagged "f" plus i.
            laidOut(pager);
            idle();
            RecyclerView rows = (RecyclerView) sheet.getChildFragmentManager().findFragmentByTag("f" + i).requireView();
            List<String> titles = served(lists[i], titleField[i]);
            // Rows load over the network, so the test waits until the row count equals the number
            // of served lines.
            Net.await(() -> rows.getAdapter().getItemCount() == titles.size());
            laidOut(rows);
            List<String> shown = new ArrayList<>();
            for (int r = 0; r < rows.getAdapter().getItemCount(); r++) {
                shown.add(((TextView) rows.findViewHolderForAdapterPosition(r).itemView.findViewById(R.id.item_title)).getText().toString());
            }
            // The list's name is the failure message, so a mismatch names which tab failed.
            assertEquals(lists[i], titles, shown);
        }
    }

    // Ad blocking: toggle, subscriptions, user rules, whitelist, per-site exception, mark ads ------

    private static boolean blocked(String url) {
        BrowserWebView page = ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
        Map<String, String> headers = new HashMap<>();
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
        // Any non-null response from the client counts as blocked. The request is a subframe GET
        // with no headers.
        return shadowOf(page).getWebViewClient().shouldInterceptRequest(page, request) != null;
    }

    @Test
    public void turningAdBlockOnDownloadsTheTickedSubscriptionsWhoseRulesThenBlock() throws Exception {
        BrowserFragment browser = start("0");
        // Both remote lists subscribed and ticked (as the seeded rows, which another test may have removed).
        FilterSubscribeDao subscriptions = AppDatabase.getDatabase().filterSubscribeDao();
        for (FilterItem item : subscriptions.getAll()) {
            // Removing every remote row before inserting avoids duplicates if the seeded rows are
            // still there.
            if (item.url.startsWith("http")) subscriptions.delete(item);
        }
        subscriptions.insert(new FilterItem("AdList", "https://filters.example/list/ad-mo.txt", true));
        subscriptions.insert(new FilterItem("EasyList China", "https://easylist-downloads.adblockplus.org/easylistchina.txt", true));
        // Option 30 is the entry the test expects to turn ad blocking on and download the ticked
        // lists.
        browser.showGestureOptions(null, 30);
        idle();
        File filters = app.getExternalFilesDir("filters");
        // Waits for the second list's file, then checks the first list's file content against its
        // served data.
        Net.await(() -> new File(filters, "easylistchina").exists());
        assertEquals(StandInServer.data("filters.example/list/ad-mo.txt"), new String(Files.readAllBytes(new File(filters, "ad-mo").toPath()), StandardCharsets.UTF_8));
        // Each query is a new address, so the blocker's per-address memory does not keep an answer from before the reload.
        int[] n = {0};
        // The counter gives each poll a new URL (banner.js?0, banner.js?1 and so on) until one is
        // blocked.
        Net.await(() -> blocked("https://ads-mo.example/banner.js?" + n[0]++));
        assertTrue(blocked("https://ads-mo.example/banner.js"));
        assertTrue(blocked("https://adcn.example/pop.js"));
        // A host that neither list names must pass through.
        assertFalse(blocked("https://content.example/app.js"));
    }
}
