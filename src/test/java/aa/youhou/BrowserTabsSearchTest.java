package aa.youhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.model.home.view.GridRecyclerView;
import aa.youhou.ui.activities.MainActivity;
import aa.youhou.webkit.WebViewManagerView;
import aa.youhou.widget.ToolbarActionMode;

import androidx.appcompat.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.AgentEngineListFragment;
import app.browser.BrowserFragment;
import app.browser.HistoryFragment;
import app.browser2.BrowserWebView;
import app.browser2.ClipboardTask;
import app.browser3.WebTabManager;
import app.util2.SettingsPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserTabsSearchTest {
    private MainActivity activity;
    private BrowserFragment browser;

    @Before
    public void startBrowser() {
        // Tabs and the database outlive one test in this JVM.
        WebTabManager.tabs.clear();
        WebTabManager.currentTab = null;
        AppDatabase.getDatabase().recordDao().deleteAll();
        SettingsPrefs.getPrefs().edit().clear().commit();
        AppDatabase.getDatabase().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM searches");
        AppDatabase.getDatabase().userAgentDao().setSelectedIndex(false, 0);
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        idle();
        browser = (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_browser");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BrowserWebView page() {
        return ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
    }

    private static String loaded() {
        return shadowOf(page()).getLastLoadedUrl();
    }

    private RecyclerView tabList() {
        return laidOut(activity.findViewById(R.id.browser_tab_list));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Types text into the address panel (opened from the title) and presses the keyboard's Go. */
    private void typeInAddressBar(String text) {
        activity.findViewById(R.id.browser_title).performClick();
        TextView input = activity.findViewById(R.id.search_panel_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    private <T extends Fragment> T shown(Class<T> screen) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f)) return screen.cast(f);
        }
        return null;
    }

    @Test
    public void newTabSwitchAndCloseThroughTheTabList() {
        assertEquals(1, WebTabManager.tabs.size());
        assertTrue(WebTabManager.currentTab instanceof GridRecyclerView);
        browser.openUrl("https://pages.example/one.html");
        activity.findViewById(R.id.browser_new_tab).performClick();
        idle();
        assertEquals(2, WebTabManager.tabs.size());
        assertTrue(WebTabManager.currentTab instanceof GridRecyclerView);
        assertEquals("2", ((TextView) activity.findViewById(R.id.browser_tab_count)).getText().toString());

        tabList().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertSame(WebTabManager.tabs.get(0), WebTabManager.currentTab);
        assertEquals("https://pages.example/one.html", loaded());

        tabList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tab_row_close).performClick();
        idle();
        assertEquals(1, WebTabManager.tabs.size());
        assertEquals("1", ((TextView) activity.findViewById(R.id.browser_tab_count)).getText().toString());
        assertTrue(WebTabManager.currentTab instanceof GridRecyclerView);
    }

    @Test
    public void aTabsMenuClosesTheOtherTabs() {
        browser.openUrl("https://pages.example/one.html");
        browser.openTab("https://pages.example/two.html");
        browser.openTab("https://pages.example/three.html");
        tabList().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tab_row_menu).performClick();
        idle();
        // Item 4 of the row's menu: close the other tabs.
        ((android.widget.ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 4, 4);
        idle();
        assertEquals(1, WebTabManager.tabs.size());
        assertEquals("https://pages.example/two.html", loaded());
    }

    @Test
    public void backGoesToTheTabsPreviousPageThenItsHome() {
        browser.openUrl("https://pages.example/a1.html");
        browser.openUrl("https://pages.example/a2.html");
        WebViewManagerView first = (WebViewManagerView) WebTabManager.currentTab;
        browser.openTab("https://pages.example/b1.html");
        browser.switchToTab(first);
        assertEquals("https://pages.example/a2.html", loaded());

        activity.findViewById(R.id.browser_back).performClick();
        assertEquals("https://pages.example/a1.html", loaded());
        assertEquals("https://pages.example/b1.html",
                shadowOf(((WebViewManagerView) WebTabManager.tabs.get(1)).getCurrent()).getLastLoadedUrl());
        // Back before the first page shows the home grid in this tab.
        activity.findViewById(R.id.browser_back).performClick();
        assertTrue(WebTabManager.tabs.get(0) instanceof GridRecyclerView);
        assertEquals(2, WebTabManager.tabs.size());
    }

    @Test
    public void aJavascriptAddressRunsOnceInTheOpenPage() {
        browser.openUrl("https://pages.example/app.html");
        BrowserWebView open = page();
        List<String> runs = new java.util.ArrayList<>();
        open.setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(android.webkit.WebView v, String url, android.graphics.Bitmap icon) { runs.add(url); }
        });
        shadowOf(open).performSuccessfulPageLoadClientCallbacks();
        browser.openUrl("javascript:document.body.classList.toggle('dark')");
        idle();
        assertSame(open, page());
        assertEquals(1, runs.size());
    }

    @Test
    public void typedWordsAreSearchedWithTheChosenEngineAndRemembered() {
        // Settings > search engine: the list of user_agent engine rows; "必应" is the 6th.
        AgentEngineListFragment engines = new AgentEngineListFragment();
        engines.setArguments(new android.os.Bundle());
        browser.openFragment(engines);
        idle();
        laidOut(engines.getView().findViewById(R.id.base_recyclerView)).findViewHolderForAdapterPosition(5).itemView.performClick();
        activity.getSupportFragmentManager().popBackStack();
        idle();

        typeInAddressBar("robolectric tips");
        assertEquals("https://www.bing.com/search?q=robolectric+tips", loaded());
        assertEquals(View.GONE, activity.findViewById(R.id.browser_search_panel).getVisibility());
        activity.findViewById(R.id.browser_title).performClick();
        RecyclerView history = laidOut(activity.findViewById(R.id.search_panel_list));
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("robolectric tips", ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_bookmarklet)).getText().toString());
    }

    @Test
    public void aTypedPrefixOffersTheMatchingSuggestions() throws Exception {
        // The start-up jobs are done before the word files are written as LoadSuggestionsJob writes them.
        kotlinx.coroutines.Job jobs = app.util3.UiUtils.lifecycleScope(browser).getCoroutineContext().get(kotlinx.coroutines.Job.Key);
        for (int i = 0; i < 500 && kotlin.sequences.SequencesKt.any(jobs.getChildren()); i++) {
            Thread.sleep(10);
            idle();
        }
        java.nio.file.Files.write(new java.io.File(activity.getFilesDir(), "suggest.txt").toPath(), "robolectric tips|android|robot".getBytes("UTF-8"));
        java.nio.file.Files.write(new java.io.File(activity.getFilesDir(), "topwords.txt").toPath(), "robin hood|rain".getBytes("UTF-8"));
        activity.findViewById(R.id.browser_title).performClick();
        TextView input = activity.findViewById(R.id.search_panel_input);
        ((android.text.Editable) input.getText()).insert(input.getSelectionStart(), "rob");      // typed
        assertEquals("robolectric tips", input.getText().toString());                           // the first one completes it
        assertEquals(3, input.getSelectionStart());
        RecyclerView panel = laidOut(activity.findViewById(R.id.search_panel_list));
        List<app.files.SearchType> rows = ((app.adapter.SearchPanelAdapter) panel.getAdapter()).items;
        assertEquals(3, rows.size());
        assertEquals("robot", rows.get(1).value);
        assertEquals("robin hood", rows.get(2).value);
        panel.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(loaded(), loaded().contains("robin+hood"));
    }

    private static long searchesStored() {
        return ((app.dao.SearchDaoImpl) AppDatabase.getDatabase().searchHistoryDao()).count();
    }

    @Test
    public void theSearchPanelDeletesOneSearchOrClearsAll() {
        typeInAddressBar("robolectric tips");
        typeInAddressBar("android tests");
        activity.findViewById(R.id.browser_title).performClick();
        RecyclerView history = laidOut(activity.findViewById(R.id.search_panel_list));
        // A long press offers delete (0) for the row, the newest search.
        history.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(1, laidOut(history).getAdapter().getItemCount());
        assertEquals(1L, searchesStored());
        assertEquals("robolectric tips", browser.searchEntries.get(0).title);

        activity.findViewById(R.id.search_panel_clear_history).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0L, searchesStored());
    }

    @Test
    public void searchesAreRememberedOnceWhileAddressesAndIncognitoSearchesAreNot() {
        typeInAddressBar("www.pages.example/x?y=1");
        assertEquals("http://www.pages.example/x?y=1", loaded());
        typeInAddressBar("first");
        typeInAddressBar("second");
        typeInAddressBar("first");
        SettingsPrefs.putPreference(activity.getString(R.string.sp_incognito), true);
        typeInAddressBar("secret words");
        assertTrue(loaded().contains("secret+words"));
        browser.refreshSearchHistory();
        assertEquals(2, browser.searchEntries.size());
        assertEquals("first", browser.searchEntries.get(0).title);
        assertEquals("second", browser.searchEntries.get(1).title);
    }

    private static void visited(String url) {
        BrowserWebView view = page();
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, url, false);
    }

    /** Main menu item 11 (by default the 2nd of its 2nd page) opens the history screen. */
    private HistoryFragment openHistory() {
        activity.findViewById(R.id.browser_menu).performClick();
        idle();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.browser_menu_pager);
        RecyclerView page = laidOut((RecyclerView) ((app.adapter.ViewPagerAdapter) pager.getAdapter()).views.get(1));
        page.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        return shown(HistoryFragment.class);
    }

    /** Long press on a history row, then an item of the selection bar. */
    private void selectAndRun(HistoryFragment history, int row, int action) {
        laidOut(history.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(row).itemView.performLongClick();
        history.getView().<ToolbarActionMode>findViewById(R.id.toolbar).getModeMenu().performIdentifierAction(action, 0);
        idle();
    }

    @Test
    public void visitedPagesAreListedInHistoryDeletedAndCleared() {
        browser.openUrl("https://pages.example/read.html");
        visited("https://pages.example/read.html");
        // Visits are ordered by their time in milliseconds: the second comes later.
        try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        visited("https://pages.example/next.html");
        HistoryFragment history = openHistory();
        assertEquals(2, history.adapter.getItemCount());
        assertEquals("https://pages.example/next.html", history.adapter.records.get(0).url);

        selectAndRun(history, 0, 1);
        assertEquals(1, AppDatabase.getDatabase().recordDao().getAll().size());
        assertEquals("https://pages.example/read.html", history.adapter.records.get(0).url);
        // A long press on the one row left selects all rows, so the bar's item 2 offers to unselect them.
        ToolbarActionMode bar = history.getView().findViewById(R.id.toolbar);
        laidOut(history.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(activity.getString(R.string.action_menu_unselect_all), bar.getModeMenu().findItem(2).getTitle().toString());
        bar.finish();
        // The toolbar's clear item (1), confirmed, empties the history.
        bar.getMenu().performIdentifierAction(1, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, history.adapter.getItemCount());
        assertEquals(0, AppDatabase.getDatabase().recordDao().getAll().size());
    }

    @Test
    public void historySearchMatchesTitlesAndAddressesLiterally() {
        browser.openUrl("https://pages.example/50%_off");
        visited("https://pages.example/sale");
        visited("https://pages.example/a_b");
        visited("https://pages.example/axb");
        HistoryFragment history = openHistory();
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView)
                history.getView().<ToolbarActionMode>findViewById(R.id.toolbar).getMenu().findItem(R.id.bookmark_action_search).getActionView();
        // The page title (here its first address) holds "50%_"; "_" matches only itself.
        search.setQuery("50%_", false);
        assertEquals(3, history.adapter.getItemCount());
        search.setQuery("a_b", false);
        assertEquals(1, history.adapter.getItemCount());
        assertEquals("https://pages.example/a_b", history.adapter.records.get(0).url);
    }

    @Test
    public void aHistoryRowOpensInThisTabOrInANewOne() {
        browser.openUrl("https://pages.example/read.html");
        visited("https://pages.example/read.html");
        browser.openUrl("https://pages.example/other.html");
        laidOut(openHistory().getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertNull(shown(HistoryFragment.class));
        assertEquals("https://pages.example/read.html", loaded());

        selectAndRun(openHistory(), 0, 3);
        assertNull(shown(HistoryFragment.class));
        assertEquals(2, WebTabManager.tabs.size());
        assertEquals("https://pages.example/read.html", loaded());
    }

    @Test
    public void reloadsAndIncognitoPagesAreNotRecorded() {
        browser.openUrl("https://pages.example/read.html");
        visited("https://pages.example/read.html");
        visited("https://pages.example/read.html");
        shadowOf(page()).getWebViewClient().doUpdateVisitedHistory(page(), "https://pages.example/again.html", true);
        SettingsPrefs.putPreference(activity.getString(R.string.sp_incognito), true);
        visited("https://pages.example/private.html");
        assertEquals(1, AppDatabase.getDatabase().recordDao().getAll().size());
    }

    @Test
    public void findInPageFromTheSelectionShowsMatchesAndCloses() {
        browser.openUrl("https://pages.example/long.html");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "needle"));
        new ClipboardTask(page(), new Ref.ObjectRef<>(), 1).run();
        View bar = activity.findViewById(R.id.browser_find_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("needle", ((TextView) activity.findViewById(R.id.browser_find_input)).getText().toString());

        new app.browser2.FindResultListener(page()).onFindResultReceived(1, 4, true);
        assertEquals("2/4", ((TextView) activity.findViewById(R.id.browser_find_count)).getText().toString());
        activity.findViewById(R.id.browser_find_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** A link the page does not load itself; true when the app takes it over. */
    private boolean follow(String url) {
        BrowserWebView view = page();
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        boolean taken = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
        idle();
        return taken;
    }

    /** OK in the "open with app?" bar: the intent that was started. */
    private Intent confirmApp() {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void install(String activityName, IntentFilter filter) throws Exception {
        ComponentName app = new ComponentName("com.apps.example", activityName);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void mailAndIntentLinksAreHandedToAnApp() throws Exception {
        IntentFilter mail = new IntentFilter(Intent.ACTION_SEND);
        mail.addDataType("message/rfc822");
        install("com.apps.example.Mail", mail);
        IntentFilter demo = new IntentFilter(Intent.ACTION_VIEW);
        demo.addDataScheme("demoapp");
        demo.addCategory(Intent.CATEGORY_BROWSABLE);
        install("com.apps.example.Demo", demo);
        browser.openUrl("https://pages.example/contact.html");

        assertTrue(follow("mailto:me@pages.example?subject=Hi&body=Text"));
        Intent send = confirmApp();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("me@pages.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // An intent:// link may reach only browsable activities, never the component it names.
        assertTrue(follow("intent://open/#Intent;scheme=demoapp;component=com.other.example/.Secret;end"));
        Intent open = confirmApp();
        assertEquals("demoapp://open/", open.getDataString());
        assertNull(open.getComponent());
        assertTrue(open.hasCategory(Intent.CATEGORY_BROWSABLE));

        // With opening apps switched off, the page itself gets the link.
        SettingsPrefs.putPreference(activity.getString(R.string.sp_intent_app), false);
        assertFalse(follow("demoapp://open/"));
    }

    @Test
    public void loadErrorsRestyleTheErrorPageAndARedirectLoopOffersToClearCookies() {
        browser.openUrl("https://pages.example/loop.html");
        BrowserWebView view = page();
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://pages.example/loop.html");
        idle();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains(activity.getString(R.string.dialog_error_tip)));

        android.webkit.CookieManager.getInstance().setCookie("https://pages.example", "id=1");
        client.onReceivedError(view, WebViewClient.ERROR_REDIRECT_LOOP, "loop", "https://pages.example/loop.html");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(android.webkit.CookieManager.getInstance().hasCookies());
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void aCrashedPageClosesItsTab() {
        browser.openUrl("https://pages.example/other.html");
        browser.openTab("https://pages.example/heavy.html");
        BrowserWebView crashed = page();
        android.webkit.RenderProcessGoneDetail detail = new android.webkit.RenderProcessGoneDetail() {
            @Override public boolean didCrash() { return true; }
            @Override public int rendererPriorityAtExit() { return 0; }
        };
        assertTrue(shadowOf(crashed).getWebViewClient().onRenderProcessGone(crashed, detail));
        idle();
        assertEquals(1, WebTabManager.tabs.size());
        assertEquals("https://pages.example/other.html", loaded());
        assertNotNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));
        // A renderer the system killed to reclaim memory, not crashed, is handled the same way.
        browser.openTab("https://pages.example/heavy.html");
        BrowserWebView killed = page();
        assertTrue(shadowOf(killed).getWebViewClient().onRenderProcessGone(killed, new android.webkit.RenderProcessGoneDetail() {
            @Override public boolean didCrash() { return false; }
            @Override public int rendererPriorityAtExit() { return 0; }
        }));
        idle();
        assertEquals(1, WebTabManager.tabs.size());
    }

    @Test
    public void aPageWithACertificateErrorIsNotLoaded() {
        browser.openUrl("https://pages.example/secure.html");
        boolean[] cancelled = {false};
        android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
            @Override public void cancel() { cancelled[0] = true; }
            @Override public void proceed() { fail(); }
        };
        shadowOf(page()).getWebViewClient().onReceivedSslError(page(), handler, null);
        assertTrue(cancelled[0]);
    }
}
