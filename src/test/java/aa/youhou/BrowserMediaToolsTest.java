/*
 * Drives the browser's media and tool features end to end under Robolectric. Each test starts
 * MainActivity through start() and opens PAGE with page(). It then calls the web view's clients or
 * the gesture menu directly and checks views, dialogs, toasts, the clipboard, preferences and
 * database rows. WebTabManager keeps its tabs in static fields, so clean() empties them before
 * every test. Most UI work is posted to the main looper, so helpers call idle() after each action,
 * and await() polls for results that arrive from worker threads. The shared helpers find
 * fragments, lay out lists so their view holders exist, and pick menu entries.
 */
package aa.youhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.service.FloatingVideoService;
import aa.youhou.ui.activities.MainActivity;
import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.webkit.WebViewManagerView;
import aa.youhou.widget.PaintView;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.browser.BrowserFragment;
import app.browser.PaintFragment;
import app.browser.PhotoGridFragment;
import app.browser.ScannerFragment;
import app.browser.WebResourceFragment;
import app.browser.WebSitesFragment;
import app.browser2.BrowserWebView;
import app.browser2.ClipboardTask;
import app.browser3.WebTabManager;
import app.browser3.AdBlocker;
import app.dao.FilterRuleDaoImpl;
import app.settings.AboutSettingsFragment;
import app.settings.SettingsFragment;
import app.share.TranslateFragment;
import app.util2.BitmapQrDecoder;
import app.util2.SettingsPrefs;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import helpers.Net;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.jvm.internal.Ref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import standin.StandInServer;

/** Browser media and tools: translate, sniffed resources, video, QR, website data, long-press, console, paint. */
@RunWith(RobolectricTestRunner.class)
public class BrowserMediaToolsTest {
    /**
     * The address page() loads; the QR test later expects web.getUrl() of this page to round-trip
     * through a generated code.
     */
    private static final String PAGE = "https://site.example/page.html";

    @Before
    public void clean() {
        // Tabs are static, so each test starts from none.
        WebTabManager.tabs.clear();
        // Clearing the list alone would leave currentTab pointing at a tab of the previous test's
        // activity, which page() and longPress() read directly.
        WebTabManager.currentTab = null;
    }

    /**
     * Builds MainActivity through create, start, resume and visible. Returns the fragment
     * registered under the tag fragment_browser, or null if no fragment has that tag.
     */
    private static BrowserFragment start() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        // Registers a current WebView package on the shadow before the activity exists, so code
        // that asks for the WebView provider during setup gets an answer.
        ShadowWebView.setCurrentWebViewPackage(webView);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        // Runs the tasks that setup posted to the main looper before the fragment is looked up.
        idle();
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_browser");
    }

    /** Starts the browser and opens PAGE in a web tab; returns the tab's web view. */
    private static BrowserWebView page(BrowserFragment browser) {
        browser.openUrl(PAGE);
        idle();
        // The cast throws ClassCastException if the current tab is not a WebViewManagerView.
        return ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
    }

    private static void idle() {
        // Runs every task due on the paused main looper. It does not wait for worker threads;
        // await() adds that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(BrowserFragment browser, int oid) {
        // Acts as if gesture option oid were chosen from the menu button. The tests pass fixed ids
        // and then assert which screen or state appears.
        browser.showGestureOptions(browser.binding.menuButton, oid);
        idle();
    }

    private static <T> T shown(FragmentManager manager, Class<T> screen) {
        // Searches only this manager's own fragments, not their child managers, and returns the
        // first instance of screen, or null.
        for (Fragment f : manager.getFragments()) {
            if (screen.isInstance(f)) return screen.cast(f);
        }
        return null;
    }

    /** Work that runs on worker threads posts back to the main thread: idle until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, which gives a result about ten seconds. Each round
        // drains the main looper so that callbacks posted from workers can run. The final
        // assertTrue fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at a fixed 1080 by 1920 first. A position that is not laid out gives a null holder
        // and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static String clip() {
        // Text of the first item of the primary clip; this throws if nothing has been put on the
        // clipboard.
        return clipboard().getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** A request the page makes, as the web view hands it to its client. */
    private static WebResourceRequest request(String url) {
        // Each request gets its own header map, so a client that alters headers on one request
        // cannot affect another.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            // isForMainFrame is false, so the request looks like a sub-resource of the page
            // (image, script, media), not a navigation.
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }

    // Translate page / selection / text ------------------------------------------------------------

    @Test
    public void translateFromSelectionShowsTheTextAndItsServedTranslation() throws InterruptedException {
        // Net.start() runs before the browser starts, because the translation below is fetched
        // over the network.
        Net.start();
        BrowserFragment browser = start();
        BrowserWebView web = page(browser);
        // The selection menu's "translate" copies the selection, then runs this task on it.
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "hello world"));
        Ref.ObjectRef<String> before = new Ref.ObjectRef<>();
        before.element = "earlier";
        // ClipboardTask gets the earlier clip in a Ref and the argument 2. The assertions below
        // show its effect in that case: the translate box opens with the copied selection, and
        // "earlier" is put back on the clipboard.
        new ClipboardTask(web, before, 2).run();
        idle();
        assertEquals(View.VISIBLE, browser.binding.toolbarHolder.translateBox.getVisibility());
        assertEquals("hello world", browser.binding.toolbarHolder.originalText.getText().toString());
        // The clipboard holds "earlier" again, not "hello world", so reading the selection through
        // the clipboard leaves the user's clip as it was.
        assertEquals("earlier", clip());
        // The stand-in translation service answers from its word list.
        TextView result = browser.binding.toolbarHolder.translatedText;
        // The translation arrives later from a worker, so the test polls rather than asserting
        // after one idle().
        await(() -> "你好世界".equals(result.getText().toString()));
    }

    @Test
    public void translateSheetSendsOnlyNonEmptyInputAndShowsTheServiceError() throws InterruptedException {
        Net.start();
        BrowserFragment browser = start();
        TranslateFragment sheet = new TranslateFragment();
        sheet.show(browser.getParentFragmentManager(), null);
        idle();
        View view = sheet.requireView();
        TextView input = view.findViewById(R.id.translate_input);
        TextView result = view.findViewById(R.id.translate_result);
        // A click with an empty input must send nothing, so the result stays empty.
        view.findViewById(R.id.translate_button).performClick();
        assertEquals("", result.getText().toString());
        input.setText("line one\nline two");
        view.findViewById(R.id.translate_button).performClick();
        // Right after a click with text, before any reply, the result shows the translating
        // placeholder.
        assertEquals(browser.getString(R.string.action_translating), result.getText().toString());
        // Text the service cannot translate: its error reply is shown as it came.
        await(() -> result.getText().toString().startsWith("{\"error_code\":"));
    }

    @Test
    public void pageTranslatorScriptsComeFromTheAppAndItsMainScriptFromTheAppServer() throws Exception {
        Net.start();
        BrowserFragment browser = start();
        BrowserWebView web = page(browser);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client answers the translator loader URL itself, from the app asset tfy/element.js,
        // as JavaScript.
        WebResourceResponse element = client.shouldInterceptRequest(web, request("https://translate.google.cn/translate_a/element.js?cb=googleTranslateElementInit"));
        assertEquals("application/javascript", element.getMimeType());
        byte[] asset = new byte[64];
        // A single read may return fewer than 64 bytes. The count it returns sizes the second
        // buffer, so exactly that prefix of the asset and of the reply is compared.
        int read = browser.requireContext().getAssets().open("tfy/element.js").read(asset);
        byte[] served = new byte[read];
        assertEquals(read, element.getData().read(served));
        assertEquals(new String(asset, 0, read), new String(served));
        // The main script URL, including its versioned path, is answered with the body
        // StandInServer.data holds for element_main.js, read whole as UTF-8.
        WebResourceResponse main = client.shouldInterceptRequest(web, request("https://translate.googleapis.com/element/TE_20190506_00/e/js/element/element_main.js"));
        assertEquals(StandInServer.data("static.example/app/assets/element_main.js"), new String(main.getData().readAllBytes(), "UTF-8"));
    }

    // Sniffed web resources (media/images/scripts list) --------------------------------------------

    @Test
    public void resourcesThePageRequestedAreListedUnderTheirTypeTabs() {
        BrowserFragment browser = start();
        BrowserWebView web = page(browser);
        // One URL per type tab, in tab order: audio, video, image, script, stylesheet, and one
        // without an extension for "other". The loop below relies on urls[i] landing on tab i.
        String[] urls = {"https://site.example/a.mp3", "https://site.example/v.mp4", "https://site.example/i.png",
                "https://site.example/app.js", "https://site.example/style.css", "https://site.example/data"};
        for (String url : urls) {
            // Passing each URL through shouldInterceptRequest is how the page requests it; the
            // resource screen then lists what the client saw.
            shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(url));
        }
        // Gesture option 16 is the entry the test expects to open WebResourceFragment.
        menu(browser, 16);
        WebResourceFragment screen = shown(browser.getParentFragmentManager(), WebResourceFragment.class);
        View view = screen.requireView();
        // With a video among them the screen opens on the video tab.
        ViewPager2 pager = view.findViewById(R.id.webRes_viewPager2);
        assertEquals(1, pager.getCurrentItem());
        TabLayout tabs = view.findViewById(R.id.webRes_tabLayout);
        int[] labels = {R.string.action_include_audio, R.string.action_include_video, R.string.action_include_image,
                R.string.action_include_js, R.string.action_include_css, R.string.action_include_other};
        for (int i = 0; i < labels.length; i++) {
            // Each tab label is its format string filled with the count 1, so every tab ends in
            // "(1)" with one resource per type.
            assertEquals(String.format(browser.getString(labels[i]), 1), tabs.getTabAt(i).getText().toString());
            assertTrue(tabs.getTabAt(i).getText().toString().endsWith("(1)"));
            // Switching without smooth scroll and then idling lets the page fragment exist before
            // it is looked up.
            pager.setCurrentItem(i, false);
            idle();
            // FragmentStateAdapter tags page fragments "f" plus the item id, which here equals the
            // position, so tab i's list is found as "f" + i.
            WebResourceFragment.ResourceListFragment list = (WebResourceFragment.ResourceListFragment) screen.getChildFragmentManager().findFragmentByTag("f" + i);
            assertEquals(urls[i], list.items.get(0).url);
        }
        // Tapping a row opens it in the page and closes the list.
        pager.setCurrentItem(2, false);
        idle();
        WebResourceFragment.ResourceListFragment list = (WebResourceFragment.ResourceListFragment) screen.getChildFragmentManager().findFragmentByTag("f2");
        // Row 0 of the image tab is the png, so that is the URL expected to load.
        row((RecyclerView) list.requireView(), 0).performClick();
        idle();
        assertNull(shown(browser.getParentFragmentManager(), WebResourceFragment.class));
        // The last loaded URL is read from whichever tab is current after the click.
        assertEquals(urls[2], shadowOf(((WebViewManagerView) WebTabManager.currentTab).getCurrent()).getLastLoadedUrl());
    }

    /** Opens the popup menu of the first row on tab of the resource screen; returns its list. */
    private static ListView rowMenu(WebResourceFragment screen, int tab) {
        ((ViewPager2) screen.requireView().findViewById(R.id.webRes_viewPager2)).setCurrentItem(tab, false);
        idle();
        Fragment list = screen.getChildFragmentManager().findFragmentByTag("f" + tab);
        // Clicking the row's overflow button shows a popup. The application shadow's latest popup
        // window is taken as that menu, and its content view is cast to a ListView.
        row((RecyclerView) list.requireView(), 0).findViewById(R.id.item_webres_menu).performClick();
        idle();
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static MenuItem item(ListView menu, int position) {
        // The popup adapter's entries are MenuItems, so their id, visibility and title can be
        // checked.
        return (MenuItem) menu.getAdapter().getItem(position);
    }

    @Test
    public void resourceMenuOffersPlayersOnlyForMediaAndTheStreamDownloaderForPlaylists() {
        BrowserFragment browser = start();
        BrowserWebView web = page(browser);
        // The HLS playlist lands on the video tab (1) and the png on the image tab (2), which are
        // the two tabs the loop visits.
        String[] urls = {"https://site.example/live/index.m3u8", "https://site.example/i.png"};
        for (String url : urls) {
            shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(url));
        }
        menu(browser, 16);
        WebResourceFragment screen = shown(browser.getParentFragmentManager(), WebResourceFragment.class);
        // Visible item ids per tab. The playlist row also shows ids 7, 8, 9 and 10, which the
        // image row lacks; hidden items are dropped by the isVisible filter below.
        int[][] expected = {{0, 1, 3, 4, 5, 7, 8, 9, 10}, {0, 1, 3, 4, 5}};
        for (int tab = 1; tab <= 2; tab++) {
            ListView items = rowMenu(screen, tab);
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (item(items, i).isVisible()) ids.add(item(items, i).getItemId());
            }
            // Both sides are compared as text, so the int array and the Integer list share one
            // format, such as [0, 1, 3, 4, 5].
            assertEquals(Arrays.toString(expected[tab - 1]), ids.toString());
        }
    }

    @Test
    public void aBlockedResourcesHostIsAllowedAndDisallowedAgainFromItsMenu() {
        BrowserFragment browser = start();
        BrowserWebView web = page(browser);
        // Ad blocking is switched on and a domain rule added before the request is made, so the
        // banner is blocked yet still listed, on tab 6.
        SettingsPrefs.getPrefs().edit().putBoolean(browser.getString(R.string.sp_ad_block), true).commit();
        AdBlocker.addBlockedDomain("||ads.example^");
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request("https://ads.example/banner.gif"));
        menu(browser, 16);
        WebResourceFragment screen = shown(browser.getParentFragmentManager(), WebResourceFragment.class);
        FilterRuleDaoImpl rules = (FilterRuleDaoImpl) AppDatabase.getDatabase().filterRuleDao();
        // There are two rounds. First, the last entry offers to allow the host, and clicking it
        // stores an @@ads.example rule. Second, the same entry offers removal, and clicking it
        // deletes the rule.
        for (boolean allowed : new boolean[]{false, true}) {
            ListView items = rowMenu(screen, 6);
            int last = items.getAdapter().getCount() - 1;
            // The allow/disallow entry is expected as the last item, with id 6.
            assertEquals(6, item(items, last).getItemId());
            assertEquals(browser.getString(allowed ? R.string.action_remove_white : R.string.action_add_white), String.valueOf(item(items, last).getTitle()));
            items.performItemClick(items.getChildAt(last), last, last);
            idle();
            assertEquals(!allowed, rules.getByUrl("@@ads.example") != null);
        }
    }

    // Video: H5 fullscreen, floating window, built-in player ---------------------------------------

    @Test
    public void pageVideoFullscreenCoversTheWindowUntilThePageLeavesIt() {
        BrowserFragment browser = start();
        BrowserWebView web = page(browser);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ViewGroup decor = (ViewGroup) browser.requireActivity().getWindow().getDecorView();
        // Counts callback calls: the first view adds 1 and the second adds 10, so the total shows
        // which callbacks ran.
        int[] hidden = {0};
        View video = new View(browser.requireContext());
        chrome.onShowCustomView(video, () -> hidden[0]++);
        View holder = browser.overlay;
        assertSame(holder, video.getParent());
        // The video goes into browser.overlay, which hangs directly on the window's decor view, so
        // it covers the whole window, browser UI included.
        assertSame(decor, holder.getParent());
        // A second request while one is shown is refused at once.
        chrome.onShowCustomView(new View(browser.requireContext()), () -> hidden[0] += 10);
        // 10 means only the second callback ran: that request was refused at once while the first
        // view stays shown.
        assertEquals(10, hidden[0]);
        chrome.onHideCustomView();
        assertNull(browser.overlay);
        assertNull(holder.getParent());
        // 11: hiding calls the first view's callback once, clears the overlay field and detaches
        // the holder from the decor view.
        assertEquals(11, hidden[0]);
    }

    /** Picks the entry with id from the menu of a sniffed video's row. */
    private static void resourceMenu(BrowserFragment browser, String videoUrl, int id) {
        BrowserWebView web = page(browser);
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(videoUrl));
        menu(browser, 16);
        ListView items = rowMenu(shown(browser.getParentFragmentManager(), WebResourceFragment.class), 1);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Every entry whose id matches is clicked; the loop does not stop at the first match.
            if (item(items, i).getItemId() == id) items.performItemClick(items.getChildAt(i), i, i);
        }
        idle();
        // Pops the top back-stack entry, so a later call starts again from the browser.
        browser.getParentFragmentManager().popBackStackImmediate();
    }

    private static int windows() {
        // Counts the views the shadow window manager holds; the floating player is detected by the
        // change in this count.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews().size();
    }

    @Test
    public void floatingPlayerOpensAWindowOnceAndKeepsThePositionWhenClosed() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://site.example/clip.mp4";
        BrowserFragment browser = start();
        // Entry 7 is chosen twice: once with the overlay permission refused and once with it
        // granted.
        ShadowSettings.setCanDrawOverlays(false);
        resourceMenu(browser, url, 7);
        // Without the overlay permission nothing starts.
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        resourceMenu(browser, url, 7);
        Intent started = shadowOf(app).getNextStartedService();
        int before = windows();
        // The service is built from the exact intent the menu started and run through create plus
        // one start command, which must add one window.
        ServiceController<FloatingVideoService> service = Robolectric.buildService(FloatingVideoService.class, started).create().startCommand(0, 1);
        assertEquals(before + 1, windows());
        // A second start while it runs reuses the window.
        FloatingVideoService.Companion.start(app, url, 0);
        assertNull(shadowOf(app).getNextStartedService());
        // Destroying removes the window and leaves an extraDao row for the URL, which the test
        // name reads as the kept position.
        service.destroy();
        assertEquals(before, windows());
        assertNotNull(AppDatabase.getDatabase().extraDao().findByUrl(url));
    }

    @Test
    public void playerActivityPlaysTheUrlItIsStartedWith() {
        BrowserFragment browser = start();
        // Entry 8 on the video row is expected to start PlayerActivity for this URL.
        resourceMenu(browser, "https://site.example/movie.mp4", 8);
        Intent started = shadowOf(browser.requireActivity()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        Toolbar toolbar = player.findViewById(R.id.toolbar);
        // The toolbar title is the URL's last path segment, movie.mp4.
        assertEquals("movie.mp4", String.valueOf(toolbar.getTitle()));
        // Started without a URL it only says it cannot load.
        Robolectric.buildActivity(PlayerActivity.class, new Intent(browser.requireContext(), PlayerActivity.class)).setup();
        assertEquals(browser.getString(R.string.toast_load_error), ShadowToast.getTextOfLatestToast());
    }

    // QR code: scan (camera / image) and show page QR ----------------------------------------------

    @Test
    public void scanIntentOpensTheScannerAndAScannedCodeIsOffered() {
        BrowserFragment browser = start();
        FragmentManager fm = browser.getParentFragmentManager();
        // An intent with the action aa.youhou.SCAN opens the scanner fragment.
        browser.handleIntent(new Intent("aa.youhou.SCAN"));
        idle();
        ScannerFragment scanner = shown(fm, ScannerFragment.class);
        assertNotNull(scanner);
        // The camera is not there under test: its decoder's result handler gets the code.
        scanner.resultHandler.handleResult(new Result("https://site.example/qr", null, null, BarcodeFormat.QR_CODE));
        idle();
        // Handling a result closes the scanner and shows the code text in an alert. Its positive
        // button loads that text in the current tab.
        assertNull(shown(fm, ScannerFragment.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://site.example/qr", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://site.example/qr", shadowOf(((WebViewManagerView) WebTabManager.currentTab).getCurrent()).getLastLoadedUrl());
    }

    @Test
    public void pageQrCodeDecodesBackToThePageAddress() {
        BrowserFragment browser = start();
        // On the home page the same entry scans instead.
        menu(browser, 26);
        assertNotNull(shown(browser.getParentFragmentManager(), ScannerFragment.class));
        // Closes the scanner so the same entry can be tried again with a page open.
        browser.getParentFragmentManager().popBackStackImmediate();
        BrowserWebView web = page(browser);
        menu(browser, 26);
        PhotoGridFragment.PhotoPagerFragment shown = shown(browser.getParentFragmentManager(), PhotoGridFragment.PhotoPagerFragment.class);
        // On a page, option 26 shows a photo pager instead. Its first photo is a 400-pixel-wide
        // bitmap that must decode to the page's URL.
        Bitmap qr = shown.photos.get(0).bitmap;
        assertEquals(400, qr.getWidth());
        assertEquals(web.getUrl(), BitmapQrDecoder.decodeQr(qr));
        // A picture without a code decodes to nothing.
        assertNull(BitmapQrDecoder.decodeQr(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    // Website data (web storage, geolocation grants) -----------------------------------------------

    @Test
    public void websiteDataListsOriginsAndClearEmptiesTheList() throws InterruptedException {
        BrowserFragment browser = start();
        // A page asking for the location: the prompt names the asking site.
        shadowOf(page(browser)).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://site.example", (origin, allow, retain) -> { });
        idle();
        // The prompt text starts with the origin followed by a space.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("https://site.example "));
        ShadowDialog.getLatestDialog().dismiss();
        WebSitesFragment sites = new WebSitesFragment();
        browser.openFragment(sites);
        idle();
        Toolbar toolbar = sites.requireView().findViewById(R.id.base_toolbar);
        assertEquals(browser.getString(R.string.setting_title_website_data), String.valueOf(toolbar.getTitle()));
        // The web view's storage is empty under test: an origin is put in as one the storage reported.
        sites.origins.add("https://site.example");
        // origins was changed directly, bypassing the adapter, so the adapter must be told before
        // the row is laid out.
        sites.adapter.notifyDataSetChanged();
        TextView title = row(sites.recyclerView, 0).findViewById(R.id.websites_title);
        assertEquals("https://site.example", title.getText().toString());
        // The MENU_ID toolbar action asks for confirmation first. Clearing finishes through the
        // main looper later, hence await() on an empty adapter.
        toolbar.getMenu().performIdentifierAction(WebSitesFragment.MENU_ID, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> sites.adapter.getItemCount() == 0);
    }

    // Long-press on links/images (context menu) ----------------------------------------------------

    /** Long-presses the current page on an element of type with extras; returns the labels offered after picking entry. */
    private static List<Object> longPress(BrowserFragment browser, int type, Bundle extras, int entry) {
        BrowserWebView web = ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
        // The hit-test result carries src when there is one and url otherwise, matching what the
        // extras say is under the finger.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(type, extras.getString("src", extras.getString("url"))));
        // The page answers the long press's focus-node request with what is under the finger.
        Message answer = web.messageHandler.obtainMessage();
        answer.setData(extras);
        answer.sendToTarget();
        idle();
        // Takes the latest dialog as the long-press menu, gathers every label and clicks the one
        // equal to entry.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            labels.add(items.getAdapter().getItem(i));
            if (browser.getString(entry).equals(items.getAdapter().getItem(i))) items.performItemClick(items.getChildAt(i), i, i);
        }
        idle();
        return labels;
    }

    @Test
    public void longPressOnALinkOpensItInANewTabOrCopiesIt() {
        BrowserFragment browser = start();
        String link = "https://site.example/next.html";
        page(browser);
        Bundle extras = new Bundle();
        extras.putString("url", link);
        // A link offers no copy-image-URL entry. Choosing new tab loads the link in tab index 1,
        // after the page's own tab at 0.
        List<Object> labels = longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, extras, R.string.new_tab_open);
        assertFalse(labels.contains(browser.getString(R.string.copy_image_url)));
        assertEquals(link, shadowOf(((WebViewManagerView) WebTabManager.tabs.get(1)).getCurrent()).getLastLoadedUrl());
        // The second long-press reuses the same extras, and copy link puts the URL on the
        // clipboard.
        longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, extras, R.string.copy_link);
        assertEquals(link, clip());
    }

    @Test
    public void longPressOnAnImageWithoutACodeSaysSo() throws InterruptedException {
        BrowserFragment browser = start();
        page(browser);
        Bundle extras = new Bundle();
        extras.putString("src", "https://site.example/photo.png");
        // An image hit offers copy-image-URL. Choosing QR scan starts a fetch and decode that ends
        // in the not-detected toast.
        List<Object> labels = longPress(browser, WebView.HitTestResult.IMAGE_TYPE, extras, R.string.qrcode_scan);
        assertTrue(labels.contains(browser.getString(R.string.copy_image_url)));
        // The picture cannot be fetched here, so there is no code in it.
        String none = browser.getString(R.string.toast_qr_code_not_detected);
        await(() -> none.equals(ShadowToast.getTextOfLatestToast()));
    }

    // Developer tools: console, inspector, SSL info ------------------------------------------------

    @Test
    public void consolePanelShowsThePagesConsoleMessagesWhileOnAndClearEmptiesIt() {
        BrowserFragment browser = start();
        BrowserWebView web = page(browser);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View panel = (View) browser.binding.headerHolder.dependencies;
        // The console panel and its line list are reached through headerHolder's fields
        // dependencies and visited, cast to their view types.
        RecyclerView lines = (RecyclerView) browser.binding.headerHolder.visited;
        chrome.onConsoleMessage(new ConsoleMessage("before", "https://site.example/a.js", 3, ConsoleMessage.MessageLevel.LOG));
        // A message sent while the console is off is not kept.
        assertEquals(0, lines.getAdapter().getItemCount());
        // Gesture option 21 shows the panel and stores the console preference as on.
        menu(browser, 21);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(SettingsPrefs.getPrefs().getBoolean(browser.getString(R.string.sp_console), false));
        chrome.onConsoleMessage(new ConsoleMessage("hello", "https://site.example/a.js", 3, ConsoleMessage.MessageLevel.LOG));
        assertEquals(1, lines.getAdapter().getItemCount());
        String line = ((TextView) row(lines, 0).findViewById(android.R.id.text1)).getText().toString();
        // A line shows the message quoted and its line number as (line:3). The assertion message
        // prints the line if the check fails.
        assertTrue(line, line.contains("\"hello\"") && line.contains("(line:3)"));
        // A long press copies the line.
        row(lines, 0).performLongClick();
        assertEquals(line, clip());
        // The panel's clear button empties the log and turns the console off.
        ((View) browser.binding.headerHolder.ordered).performClick();
        assertEquals(0, lines.getAdapter().getItemCount());
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(SettingsPrefs.getPrefs().getBoolean(browser.getString(R.string.sp_console), true));
    }

    // Paint / annotate -----------------------------------------------------------------------------

    @Test
    public void tenTapsOnTheVersionOpenThePaintBoardWhichDrawsInTheChosenColourAndSize() {
        BrowserFragment browser = start();
        FragmentManager fm = browser.getParentFragmentManager();
        // Option 13 opens settings; its about entry then opens AboutSettingsFragment.
        menu(browser, 13);
        shown(fm, SettingsFragment.class).findPreference("settings_about").performClick();
        idle();
        AboutSettingsFragment about = shown(fm, AboutSettingsFragment.class);
        Preference version = about.findPreference(browser.getString(R.string.sp_about));
        // Nine taps on the version preference show nothing; the tenth opens PaintFragment and sets
        // sp_easter_egg.
        for (int i = 0; i < 9; i++) version.performClick();
        idle();
        assertNull(shown(fm, PaintFragment.class));
        version.performClick();
        idle();
        PaintFragment paint = shown(fm, PaintFragment.class);
        assertTrue(SettingsPrefs.getPrefs().getBoolean("sp_easter_egg", false));
        // PaintView.radius is static, so it is set here to make the starting size 15 whatever
        // earlier tests did.
        PaintView.radius = 15;
        View board = paint.requireView();
        board.findViewById(R.id.paint_red).performClick();
        board.findViewById(R.id.paint_bigger).performClick();
        // The drawing view is child 1 of the container bound as selectedDayStyle.
        PaintView view = (PaintView) ((ViewGroup) paint.binding.selectedDayStyle).getChildAt(1);
        // One ACTION_DOWN at (20, 30) stores the first point at index 1 and makes dataNumber 1.
        // That point must record x 20, colour code 1 after the red button, and radius 17 after one
        // bigger press from 15.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 20, 30, 0));
        assertEquals(1, view.dataNumber);
        assertEquals(20, view.myDataX[1]);
        assertEquals(1, view.myDataColor[1]);
        assertEquals(17, view.radiusArray[1]);
    }
}
