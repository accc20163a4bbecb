package aa.youhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.ui.activities.MainActivity;
import aa.youhou.webkit.WebViewManagerView;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.DropDownPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.AgentEngineListFragment;
import app.browser.BrowserFragment;
import app.browser.RuleSubscribeFragment;
import app.browser.ScriptFragment;
import app.browser.UserRuleFragment;
import app.browser2.AddonInstaller;
import app.browser2.BrowserWebView;
import app.browser3.AdBlocker;
import app.browser3.WebTabManager;
import app.dao.FilterSubscribeDao;
import app.dao.FilterSubscribeDaoImpl;
import app.entity.FilterItem;
import app.model.UserScript;
import app.settings.WebSetupFragment;
import app.share.WebViewFragment;
import app.util2.SettingsPrefs;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class BrowserFilterScriptTest {

    /** Settings and choices go back to their first-run state: preferences and database outlive each test. */
    @After
    public void leaveNoChoicesBehind() {
        prefs().edit().clear().commit();
        AppDatabase.getDatabase().userAgentDao().setSelectedIndex(false, 0);
        AppDatabase.getDatabase().userAgentDao().setSelectedIndex(true, 0);
        AppDatabase.getDatabase().webSetupDao().clear();
    }

    /** The browser started on url, as the toolbox's VIEW intent starts it (no subscription download at start). */
    private static BrowserFragment start(String url) {
        return start(url, "0", null);
    }

    /** interval: the subscription refresh setting; lastRefresh: when the lists were last refreshed (null: never). */
    private static BrowserFragment start(String url, String interval, String lastRefresh) {
        SharedPreferences.Editor prefs = prefs().edit().clear().putBoolean("sp_change_91837", false)
                .putString("sp_auto_update_subscription_interval", interval).putString("sp_search_panel_topwords", "0");
        if (lastRefresh != null) prefs.putString("sp_auto_update_subscription_last_time", lastRefresh);
        prefs.commit();
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().visible().get();
        idle();
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_browser");
    }

    /** The preferences the app reads: SettingsPrefs keeps the ones of the first application of the run. */
    private static SharedPreferences prefs() {
        return SettingsPrefs.getPrefs();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BrowserWebView page() {
        return ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
    }

    private static WebViewClient client() {
        return shadowOf(page()).getWebViewClient();
    }

    /** The main menu's item with this oid, chosen as the menu runs it. */
    private static void menu(BrowserFragment browser, int oid) throws Exception {
        Method run = BrowserFragment.class.getDeclaredMethod("runMenuAction", int.class);
        run.setAccessible(true);
        run.invoke(browser, oid);
        idle();
    }

    private static <T extends Fragment> T shown(BrowserFragment browser, Class<T> screen) {
        for (Fragment f : browser.requireActivity().getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f)) return screen.cast(f);
        }
        throw new AssertionError(screen.getSimpleName() + " not shown");
    }

    private static void clickToolbarItem(Fragment screen, int id) {
        ((Toolbar) screen.requireView().findViewById(R.id.base_toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static boolean blocked(String url) {
        return client().shouldInterceptRequest(page(), request(url)) != null;
    }

    /** Filter lists present, so turning ad blocking on downloads nothing. */
    private static void filterListsPresent() throws Exception {
        File filters = RuntimeEnvironment.getApplication().getExternalFilesDir("filters");
        new File(filters, "默认").createNewFile();
        new File(filters, "HalfLife").createNewFile();
    }

    /** Menu oid 30 (ad-block toggle), waiting for the rules it reloads in the background. */
    private static void toggleAdBlock(BrowserFragment browser) throws Exception {
        AdBlocker.ruleCount = 0;
        menu(browser, 30);
        if (prefs().getBoolean("sp_ad_block", false)) awaitReload();
    }

    private static void awaitReload() throws InterruptedException {
        for (int i = 0; i < 100 && AdBlocker.ruleCount == 0; i++) Thread.sleep(50);
    }

    /** The list of the popup menu last shown over the activity. */
    private static ListView popupList(BrowserFragment browser) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(browser.requireActivity().getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            ListView list = find(windows.get(i), ListView.class);
            if (list != null) return list;
        }
        throw new AssertionError("no popup shown");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void adBlockMenuBlocksAndHidesBundledRuleAdsExceptOnWhitelistedPages() throws Exception {
        BrowserFragment browser = start("https://news.example/a.html");
        filterListsPresent();
        toggleAdBlock(browser);
        assertTrue(prefs().getBoolean("sp_ad_block", false));
        assertTrue(blocked("https://ads.example/banner.js"));
        assertFalse(blocked("https://content.example/app.js"));
        client().onPageFinished(page(), "https://news.example/a.html");
        idle();
        assertTrue(shadowOf(page()).getLastEvaluatedJavascript().contains(".ad-banner{display:none!important;}"));
        client().onPageStarted(page(), "https://allowed.example/", null); // exception rule in ad/DEFAULT.txt
        assertFalse(blocked("https://ads.example/banner.js"));
        client().onPageStarted(page(), "https://safe.example/", null); // whitelist.txt
        assertFalse(blocked("https://ads.example/banner.js"));
    }

    @Test
    public void siteExceptionFromTheIndicatorLetsThatSitesAdsLoad() throws Exception {
        BrowserFragment browser = start("https://open.example/a.html");
        filterListsPresent();
        toggleAdBlock(browser);
        browser.binding.indicatorButton.performClick();
        idle();
        AdBlocker.ruleCount = 0;
        popupList(browser).performItemClick(null, 0, 0);
        awaitReload();
        assertNotNull(AppDatabase.getDatabase().filterRuleDao().getByUrl("@@open.example"));
        client().onPageStarted(page(), "https://open.example/b.html", null);
        assertFalse(blocked("https://ads.example/banner.js"));
        client().onPageStarted(page(), "https://news.example/", null);
        assertTrue(blocked("https://ads.example/banner.js"));
    }

    @Test
    public void markedAdIsStoredAndHiddenOnTheNextPageLoad() throws Exception {
        BrowserFragment browser = start("https://shop.example/a.html");
        filterListsPresent();
        toggleAdBlock(browser);
        menu(browser, 27);
        WebView marking = shown(browser, WebViewFragment.class).webView;
        long now = SystemClock.uptimeMillis();
        marking.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        marking.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(marking).getLastEvaluatedJavascriptCallback().onReceiveValue("\"div.sponsor\"");
        idle();
        assertNotNull(AppDatabase.getDatabase().filterRuleDao().getByUrl("shop.example##div.sponsor"));
        client().onPageFinished(page(), "https://shop.example/b.html");
        idle();
        assertTrue(shadowOf(page()).getLastEvaluatedJavascript().contains("div.sponsor{display:none!important;}"));
    }

    @Test
    public void userRuleAddedInRulesScreenIsListedAndBlocksOnReturnToAdBlockSettings() throws Exception {
        BrowserFragment browser = start("https://news.example/a.html");
        filterListsPresent();
        toggleAdBlock(browser);
        assertFalse(blocked("https://user-ads.example/pop.js"));
        menu(browser, 13);
        shown(browser, app.settings.SettingsFragment.class).findPreference("settings_adblock").performClick();
        idle();
        androidx.preference.PreferenceScreen rows = shown(browser, app.settings.AdBlockSettingsFragment.class).getPreferenceScreen();
        for (int row = 0; row < rows.getPreferenceCount(); row++) {
            if ("用户规则".equals(String.valueOf(rows.getPreference(row).getTitle()))) rows.getPreference(row).performClick();
        }
        idle();
        clickToolbarItem(shown(browser, UserRuleFragment.class), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_input)).setText("||user-ads.example^");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        RecyclerView rules = shown(browser, UserRuleFragment.class).requireView().findViewById(R.id.base_recyclerView);
        assertEquals(AppDatabase.getDatabase().filterRuleDao().getAll().size(), rules.getAdapter().getItemCount());
        AdBlocker.ruleCount = 0;
        browser.requireActivity().getSupportFragmentManager().popBackStackImmediate();
        awaitReload();
        // Closed again: a shown settings screen would hear the preferences being cleared after the test.
        browser.requireActivity().getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        assertTrue(blocked("https://user-ads.example/pop.js"));
    }

    @Test
    public void adBlockSettingsRowsOpenTheRuleScreens() throws Exception {
        BrowserFragment browser = start("https://news.example/a.html");
        menu(browser, 13);
        shown(browser, app.settings.SettingsFragment.class).findPreference("settings_adblock").performClick();
        idle();
        androidx.preference.PreferenceScreen rows = shown(browser, app.settings.AdBlockSettingsFragment.class).getPreferenceScreen();
        String[] titles = {"规则订阅", "用户规则", "域名白名单"};
        Class<?>[] screens = {app.browser.RuleSubscribeFragment.class, UserRuleFragment.class, app.browser.WhitelistFragment.class};
        for (int i = 0; i < screens.length; i++) {
            for (int row = 0; row < rows.getPreferenceCount(); row++) {
                if (titles[i].equals(String.valueOf(rows.getPreference(row).getTitle()))) rows.getPreference(row).performClick();
            }
            idle();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(browser.requireActivity().getSupportFragmentManager().findFragmentById(android.R.id.content)));
        }
        // Closed again: a shown settings screen would hear the preferences being cleared after the test.
        browser.requireActivity().getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Test
    public void scriptAddedInScriptManagerRunsOnItsSitesWhileEnabled() throws Exception {
        BrowserFragment browser = start("https://news.example/a.html");
        AppDatabase.getDatabase().scriptDao().clear(); // the database outlives each test
        browser.handleIntent(new Intent("aa.youhou.MONKEY"));
        idle();
        ScriptFragment scripts = shown(browser, ScriptFragment.class);
        clickToolbarItem(scripts, 1);
        ScriptFragment.ScriptEditFragment editor = shown(browser, ScriptFragment.ScriptEditFragment.class);
        String code = "document.body.style.background='black';";
        ((EditText) editor.requireView().findViewById(R.id.dialog_add_js_edit1)).setText("Dark");
        ((EditText) editor.requireView().findViewById(R.id.dialog_add_js_edit2)).setText("news.example");
        ((EditText) editor.requireView().findViewById(R.id.dialog_add_js_edit3)).setText(code);
        clickToolbarItem(editor, 1);
        assertNotNull(AppDatabase.getDatabase().scriptDao().findByCode(code));

        client().onPageFinished(page(), "https://m.news.example/b.html");
        idle();
        assertEquals(code, shadowOf(page()).getLastEvaluatedJavascript());
        client().onPageFinished(page(), "https://other.example/");
        idle();
        assertFalse(code.equals(shadowOf(page()).getLastEvaluatedJavascript()));
        RecyclerView list = scripts.requireView().findViewById(R.id.base_recyclerView);
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.item_script_enable)).performClick();
        assertFalse(AppDatabase.getDatabase().scriptDao().findByCode(code).enabled);
        client().onPageFinished(page(), "https://news.example/c.html");
        idle();
        assertFalse(code.equals(shadowOf(page()).getLastEvaluatedJavascript()));
    }

    @Test
    public void userScriptLinkOpensTheInstallEditorThatStoresIt() {
        BrowserFragment browser = start("https://scripts.example/list.html");
        assertTrue(client().shouldOverrideUrlLoading(page(), request("https://scripts.example/dark.user.js")));
        idle();
        clickToolbarItem(shown(browser, ScriptFragment.ScriptEditFragment.class), 1);
        boolean stored = false;
        for (UserScript script : AppDatabase.getDatabase().scriptDao().getAll()) {
            stored |= script.code.contains("s.setAttribute('src', 'https://scripts.example/dark.user.js');");
        }
        assertTrue(stored);
    }

    /** window.addon.addon(...) as a script page calls it. */
    @Test
    public void addonFromScriptPageIsStoredOnce() {
        start("file:///android_asset/script.html");
        String code = Base64.encodeToString("alert(1)".getBytes(), Base64.NO_WRAP);
        String addon = Base64.encodeToString(("{\"id\":7,\"name\":\"Alert\",\"url\":\"*\",\"code\":\"" + code + "\"}").getBytes(), Base64.NO_WRAP);
        AddonInstaller installer = (AddonInstaller) shadowOf(page()).getJavascriptInterface("addon");
        installer.addon(addon);
        installer.addon(addon);
        int stored = 0;
        for (UserScript script : AppDatabase.getDatabase().scriptDao().getAll()) {
            if ("alert(1)".equals(script.code) && "Alert".equals(script.title)) stored++;
        }
        assertEquals(1, stored);
    }

    @Test
    public void desktopModeAndUserAgentChooserSetTheTabsUserAgent() throws Exception {
        BrowserFragment browser = start("https://news.example/a.html");
        String standard = WebSettings.getDefaultUserAgent(RuntimeEnvironment.getApplication());
        menu(browser, 2);
        assertTrue(prefs().getBoolean("sp_desktop", false));
        assertEquals(BrowserWebView.DESKTOP_USER_AGENT, page().getSettings().getUserAgentString());

        menu(browser, 22);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(3);
        idle();
        assertFalse(prefs().getBoolean("sp_desktop", true));
        assertTrue(page().getSettings().getUserAgentString().contains("iPhone"));
        menu(browser, 22);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        idle();
        assertEquals(standard, page().getSettings().getUserAgentString());
    }

    @Test
    public void chosenSearchEngineAnswersTypedText() {
        BrowserFragment browser = start("https://news.example/a.html");
        AgentEngineListFragment engines = new AgentEngineListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isUserAgent", false);
        engines.setArguments(args);
        browser.openFragment(engines);
        idle();
        RecyclerView list = engines.requireView().findViewById(R.id.base_recyclerView);
        list.getChildAt(4).performClick();
        browser.loadUrl("robolectric test");
        assertEquals("https://m.baidu.com/s?word=robolectric+test", shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void siteSettingsApplyToTheirHostOnly() throws Exception {
        BrowserFragment browser = start("https://site.example/page.html");
        String standard = WebSettings.getDefaultUserAgent(RuntimeEnvironment.getApplication());
        menu(browser, 25);
        WebSetupFragment setup = shown(browser, WebSetupFragment.class);
        ((DropDownPreference) setup.findPreference("sp_webset_javascript")).setValueIndex(2);
        ((DropDownPreference) setup.findPreference("sp_webset_ua")).setValueIndex(3);
        ((androidx.preference.SwitchPreference) setup.findPreference("sp_webset_popup")).setChecked(true);
        browser.requireActivity().getSupportFragmentManager().popBackStack();
        idle();
        assertEquals(2, AppDatabase.getDatabase().webSetupDao().findByUrl("site.example").javascript);

        client().onPageStarted(page(), "https://site.example/other.html", null);
        assertFalse(page().getSettings().getJavaScriptEnabled());
        assertTrue(page().getSettings().getUserAgentString().contains("iPhone"));
        assertTrue(page().getSettings().getJavaScriptCanOpenWindowsAutomatically());
        client().onPageStarted(page(), "https://news.example/", null);
        assertTrue(page().getSettings().getJavaScriptEnabled());
        assertFalse(page().getSettings().getJavaScriptCanOpenWindowsAutomatically());
        assertEquals(standard, page().getSettings().getUserAgentString());
    }

    @Test
    public void blockingASiteFromItsSettingsTakesEffectAtOnceAndUndoes() throws Exception {
        BrowserFragment browser = start("https://site.example/page.html");
        filterListsPresent();
        toggleAdBlock(browser);
        assertFalse(blocked("https://site.example/app.js"));
        menu(browser, 25);
        Preference block = shown(browser, WebSetupFragment.class).findPreference("sp_webset_block");
        block.performClick();
        assertTrue(blocked("https://site.example/app.js"));
        block.performClick();
        assertFalse(blocked("https://site.example/app.js"));
    }

    @Test
    public void startupRefreshesFilterSubscriptionsOnlyOnceTheirIntervalHasPassed() {
        FilterSubscribeDao subscriptions = AppDatabase.getDatabase().filterSubscribeDao();
        for (FilterItem item : subscriptions.getAll()) {
            if (item.url.startsWith("http")) subscriptions.delete(item); // no download from outside hosts
        }
        String hourAgo = String.valueOf(System.currentTimeMillis() - 3_600_000L);
        start("https://news.example/", "1", hourAgo);
        assertEquals(hourAgo, prefs().getString("sp_auto_update_subscription_last_time", null));
        String twoDaysAgo = String.valueOf(System.currentTimeMillis() - 2 * 86_400_000L);
        start("https://news.example/", "1", twoDaysAgo);
        assertNotEquals(twoDaysAgo, prefs().getString("sp_auto_update_subscription_last_time", null));
    }

    @Test
    public void subscriptionRenamedAloneKeepsItsUrlAndTakesTheNewTitle() {
        FilterSubscribeDao subscriptions = AppDatabase.getDatabase().filterSubscribeDao();
        subscriptions.insert(new FilterItem("Mine", "https://lists.example/mine.txt", false));
        lastSubscriptionsMenu(start("https://news.example/a.html")).performItemClick(null, 2, 0);   // edit
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_lines1_inputBox)).setText("Renamed");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FilterItem saved = ((FilterSubscribeDaoImpl) subscriptions).getByUrl("https://lists.example/mine.txt");
        subscriptions.delete(saved); // the database outlives each test
        assertEquals("Renamed", saved.title);
    }

    /** The subscription screen, opened from the browser, and the row menu of its last subscription. */
    private static ListView lastSubscriptionsMenu(BrowserFragment browser) {
        RuleSubscribeFragment screen = new RuleSubscribeFragment();
        browser.openFragment(screen);
        idle();
        RecyclerView list = screen.requireView().findViewById(R.id.base_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(screen.rules.size() - 1).itemView.findViewById(R.id.item_script_menu).performClick();
        return popupList(browser);
    }

    @Test
    public void subscriptionWhoseUpdateFailsKeepsItsRulesAndSaysSo() throws Exception {
        helpers.Net.start();
        FilterSubscribeDao subscriptions = AppDatabase.getDatabase().filterSubscribeDao();
        subscriptions.insert(new FilterItem("Gone", "https://lists.example/gone.txt", false));
        File rules = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("filters"), "gone");
        java.nio.file.Files.write(rules.toPath(), "||old.example^".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        lastSubscriptionsMenu(start("https://news.example/a.html")).performItemClick(null, 0, 0);   // update: the list is gone
        helpers.Net.await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        subscriptions.delete(((FilterSubscribeDaoImpl) subscriptions).getByUrl("https://lists.example/gone.txt"));
        assertEquals("下载失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("||old.example^", new String(java.nio.file.Files.readAllBytes(rules.toPath()), java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void editingAScriptRedrawsItsRow() throws Exception {
        BrowserFragment browser = start("https://news.example/a.html");
        AppDatabase.getDatabase().scriptDao().clear(); // the database outlives each test
        AppDatabase.getDatabase().scriptDao().insert(new UserScript("Old name", "*", "console.log('edit me');", true));
        browser.handleIntent(new Intent("aa.youhou.MONKEY"));
        idle();
        ScriptFragment scripts = shown(browser, ScriptFragment.class);
        RecyclerView list = scripts.requireView().findViewById(R.id.base_recyclerView);
        list.getChildAt(0).performClick();
        idle();
        ScriptFragment.ScriptEditFragment editor = shown(browser, ScriptFragment.ScriptEditFragment.class);
        EditText code = editor.requireView().findViewById(R.id.dialog_add_js_edit3);
        for (int i = 0; i < 100 && code.length() == 0; i++) { Thread.sleep(20); idle(); }
        ((EditText) editor.requireView().findViewById(R.id.dialog_add_js_edit1)).setText("New name");
        clickToolbarItem(editor, 1);
        TextView title = list.getChildAt(0).findViewById(R.id.item_script_title);
        assertEquals("New name", title.getText().toString());
    }
}
