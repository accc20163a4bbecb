/*
 * Exercises the launcher MainActivity end to end. Consent is kept as an empty "policy" file in the
 * app's files directory, and its presence decides whether the consent dialog shows, so most tests
 * create it first through launchConsented. Taps are made on views found by their text, and started
 * screens are read back in order from the activity shadow's queue. The queue is first in, first
 * out, so each started intent must be read right after the tap that caused it. The helpers below
 * search view trees, lay out lists at a fixed size and bind list rows by hand so their click
 * handlers exist.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import aa.cc.lee.yellow.YellowActivity;
import aa.cc.lee.yellow.ZhiboActivity;
import aa.leke.zz.R;
import aa.youhou.BrowserApp;
import app.browser3.WebTab;
import app.browser3.WebTabManager;
import app.ui.HomeFragment;
import org.calmetix.havei.activities.ActivityHabitMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The launcher's own jobs and the tools its chips open as pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        // Resolving the package's launch intent also checks that the manifest names MainActivity
        // as the launcher entry.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("aa.leke.zz");
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs work the activity posted during setup, such as showing the consent dialog or
        // adding the home fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private MainActivity launchConsented() throws Exception {
        // An empty file is enough: its existence is what counts as consent, so the dialog is
        // skipped on launch.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "policy").createNewFile();
        return launch();
    }

    private static HomeFragment home(MainActivity activity) {
        // Looks through the attached fragments and fails the test with an AssertionError when no
        // HomeFragment is among them.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home page");
    }

    /** Taps the chip of that name in the home page and returns the screen it starts. */
    private static Intent tap(MainActivity activity, View in, String name) {
        View chip = find(in, name);
        assertNotNull(name, chip);
        chip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the oldest unread started intent, or null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksConsentThenShowsTheToolChips() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrowserApp);
        MainActivity activity = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView bottom = consent.findViewById(R.id.message_bottom);
        android.text.Spanned links = (android.text.Spanned) bottom.getText();
        // Each link in the bottom text opens its own dialog; that dialog's message must begin with
        // the link's text followed by a newline, and it is dismissed before the next link is
        // tried.
        for (android.text.style.ClickableSpan link : links.getSpans(0, links.length(), android.text.style.ClickableSpan.class)) {
            link.onClick(bottom);
            String title = links.subSequence(links.getSpanStart(link), links.getSpanEnd(link)).toString();
            Dialog text = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) text.findViewById(android.R.id.message)).getText().toString().startsWith(title + "\n"));
            text.dismiss();
        }
        // Pressing OK before the box is ticked must neither close the dialog nor write the consent
        // file.
        consent.findViewById(R.id.ok).performClick();
        // Without the tick the dialog stays and no consent is stored.
        assertTrue(consent.isShowing());
        assertFalse(new File(activity.getFilesDir(), "policy").exists());
        ((CheckBox) consent.findViewById(R.id.check)).setChecked(true);
        consent.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        assertTrue(new File(activity.getFilesDir(), "policy").exists());
        // After consent, the tool chips are on screen, so a chip with this title is found
        // somewhere in the window.
        assertNotNull(find(activity.getWindow().getDecorView(), "刻度尺"));
    }

    @Test
    public void toolChipOpensItsTool() throws Exception {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "policy").createNewFile();
        MainActivity activity = launch();
        // With consent already stored, launch must show no dialog, or only one that is no longer
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        find(activity.getWindow().getDecorView(), "摩斯电码").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MorseCodeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        MainActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(new File(activity.getFilesDir(), "policy").exists());
    }

    @Test
    public void sectionHeaderOpensItsChipsRightBelowIt() throws Exception {
        HomeFragment home = home(launchConsented());
        // Each header card is paired with the chip row at the same index. The row must be the very
        // next child in the same parent and start hidden.
        View[] cards = {home.card1, home.card2, home.card3, home.card4, home.card5, home.card7, home.card8};
        View[] flows = {home.flow1, home.flow2, home.flow3, home.flow4, home.flow5, home.flow7, home.flow8};
        ViewGroup list = (ViewGroup) home.card1.getParent();
        for (int i = 0; i < cards.length; i++) {
            assertEquals(list.indexOfChild(cards[i]) + 1, list.indexOfChild(flows[i]));
            assertEquals(View.GONE, flows[i].getVisibility());
        }
        home.card3.performClick();
        // One second of idle time lets the expand animation finish before the visibility and arrow
        // rotation are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.flow3.getVisibility());
        assertEquals(90f, home.img3.getRotation(), 0.01f);
        // The open state is saved under the section's number, so it is read with the opposite
        // default to show it was really written.
        assertTrue(home.pf.getBoolean("3", false));
        // Section 0 opens the search box and the pinned chips.
        home.card0.performClick();
        assertEquals(View.VISIBLE, home.searchPanel.getVisibility());
        assertEquals(View.VISIBLE, home.flow0.getVisibility());
        home.card3.performClick();
        assertEquals(View.GONE, home.flow3.getVisibility());
        // Reading with a default of true proves that false was stored, not merely that the key is
        // missing.
        assertFalse(home.pf.getBoolean("3", true));
    }

    @Test
    public void pinnedLinkIsAddedWithThePlusChipAndOpensInTheBrowser() throws Exception {
        MainActivity activity = launchConsented();
        HomeFragment home = home(activity);
        // The "+" chip asks for a name and an address; confirming closes the dialog and adds a
        // chip with that name to row 0.
        find(home.flow0, "+").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_lines1_inputBox)).setText("示例");
        ((TextView) dialog.findViewById(R.id.dialog_lines2_inputBox)).setText("http://site.example/a.html");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent opened = tap(activity, home.flow0, "示例");
        // The new chip opens the browser's MainActivity with ACTION_VIEW and the exact address
        // that was typed.
        assertEquals(aa.youhou.ui.activities.MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://site.example/a.html", opened.getDataString());
    }

    @Test
    public void favouriteToolsChosenFromTheMenuShowAsChipsThatOpenTheTool() throws Exception {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "policy").createNewFile();
        // Built without the launch intent, so the consent file created above is the only reason no
        // dialog shows.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        shadowOf(activity).clickMenuItem(R.id.main_collect);
        assertEquals(CollectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // As CollectActivity saves the ticks; the home page rereads them on return.
        activity.getSharedPreferences("collect", Context.MODE_PRIVATE).edit().putString("collect", "[\"刻度尺\",\"进制转换\"]").commit();
        // Pausing and resuming makes the home page reread the favourites, turning each title into
        // a chip in row 0.
        c.pause().resume();
        HomeFragment home = home(activity);
        assertEquals(RulerActivity.class.getName(), tap(activity, home.flow0, "刻度尺").getComponent().getClassName());
        assertEquals(ConversionActivity.class.getName(), tap(activity, home.flow0, "进制转换").getComponent().getClassName());
        // The "+" chip stays after the favourite chips, so favourites never replace it.
        assertNotNull(find(home.flow0, "+"));
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        MainActivity activity = launchConsented();
        activity.findViewById(R.id.yijian).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback row opens BrowserActivity with its address passed in the "网址" extra.
        assertEquals("http://null.null/", feedback.getStringExtra("网址"));
        activity.findViewById(R.id.set).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The last page is the habit tracker, opened as its own screen while the pager stays.
        activity.findViewById(R.id.home5).performClick();
        assertEquals(ActivityHabitMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The habit tracker is started as its own activity, so the pager stays on page 0.
        assertEquals(0, activity.viewPager.getCurrentItem());
        // App permissions: the system's page for this app, or a note when there is none.
        activity.findViewById(R.id.permission).performClick();
        // At first no activity resolves the app-details settings action, so the click shows a
        // toast instead of starting anything.
        assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
        Intent settings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.parse("package:aa.leke.zz"));
        // Registers a settings component whose filter matches the action, the default category and
        // the package scheme. The second click then resolves and starts it with this app's package
        // URI.
        android.content.ComponentName details = new android.content.ComponentName("com.android.settings", "com.android.settings.AppDetails");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(details);
        android.content.IntentFilter filter = new android.content.IntentFilter(settings.getAction());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(details, filter);
        activity.findViewById(R.id.permission).performClick();
        assertEquals("package:aa.leke.zz", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fileManagerFromTheDrawerBrowsesFoldersAndDeletes() throws Exception {
        // A folder holding one file plus a loose file, each 10 bytes, give the list a folder row
        // and a file row to check the order and deleting.
        File root = android.os.Environment.getExternalStorageDirectory();
        new File(root, "docs").mkdirs();
        java.nio.file.Files.write(new File(root, "docs/a.txt").toPath(), new byte[10]);
        java.nio.file.Files.write(new File(root, "b.txt").toPath(), new byte[10]);
        MainActivity activity = launchConsented();
        activity.findViewById(R.id.file).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The file screen is started for a result with request code 99; its intent is replayed
        // into a real FileActivity2.
        assertEquals(99, started.requestCode);
        FileActivity2 files = Robolectric.buildActivity(FileActivity2.class, started.intent).setup().get();
        // A RecyclerView creates row holders only after measure and layout, so without this
        // findViewHolderForAdapterPosition would return null.
        lay(files.fileList);
        // The folder is listed before the file at the root.
        assertEquals("docs", ((FileActivity2.FileAdapter.FileViewHolder) files.fileList.findViewHolderForAdapterPosition(0)).title.getText().toString());
        assertEquals("b.txt", ((FileActivity2.FileAdapter.FileViewHolder) files.fileList.findViewHolderForAdapterPosition(1)).title.getText().toString());
        files.fileList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(new File(root, "docs").getAbsolutePath(), files.currentPath);
        lay(files.fileList);
        ((FileActivity2.FileAdapter.FileViewHolder) files.fileList.findViewHolderForAdapterPosition(0)).more.performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView rows = (android.widget.ListView) firstList(menu.getContentView());
        assertEquals("删除", rows.getAdapter().getItem(0).toString());
        // Deleting the only file empties both the folder on disk and the adapter.
        rows.performItemClick(null, 0, 0);
        assertFalse(new File(root, "docs/a.txt").exists());
        assertEquals(0, files.fileList.getAdapter().getItemCount());
        // button1 goes back up to the storage root.
        files.button1.performClick();
        assertEquals(root.getAbsolutePath(), files.currentPath);
    }

    @Test
    public void updateLogRowShowsTheChangelog() throws Exception {
        MainActivity activity = launchConsented();
        activity.findViewById(R.id.gxrz).performClick();
        AlertDialog log = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(log.isShowing());
        // The changelog dialog's message starts with the newest entry.
        assertTrue(((TextView) log.findViewById(android.R.id.message)).getText().toString().startsWith("v1.7.3\n其他优化"));
        log.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(log.isShowing());
    }

    @Test
    public void exitRowAndBackTwiceCloseEveryScreen() throws Exception {
        MainActivity activity = launchConsented();
        Intent search = new Intent(activity, SearchActivity.class);
        SearchActivity other = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        SecurityManager before = System.getSecurityManager();
        // exitApp ends the process after finishing the screens; the test stops it there.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            activity.onBackPressed();
            // The first back press only warns with a toast and leaves the activity running.
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            try {
                activity.findViewById(R.id.exit).performClick();
                // Reached only if the exit row returns normally without calling System.exit.
                throw new AssertionError("the app did not exit");
            } catch (SecurityException expected) {
                assertEquals("exit 0", expected.getMessage());
            }
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
        // The separately built SearchActivity is finishing too, so exit closes every open screen
        // and not just the launcher.
        assertTrue(other.isFinishing());
    }

    @Test
    public void searchButtonSearchBoxAndScanOpenTheBrowser() throws Exception {
        MainActivity activity = launchConsented();
        activity.findViewById(R.id.fab).performClick();
        // The floating button, the home search box and the scan button each start the browser with
        // their own custom action; the script-manager chip does the same.
        assertEquals("aa.youhou.SEARCH", shadowOf(activity).getNextStartedActivity().getAction());
        HomeFragment home = home(activity);
        home.getView().findViewById(R.id.home_searchview).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(aa.youhou.ui.activities.MainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("aa.youhou.SEARCH", search.getAction());
        home.getView().findViewById(R.id.home_scan).performClick();
        assertEquals("aa.youhou.SCAN", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("aa.youhou.MONKEY", tap(activity, home.flow1, "脚本管理器").getAction());
    }

    @Test
    public void collectionTabOpensTheBrowserOnlyWithSeveralPages() throws Exception {
        // The open pages are process-wide: none are left from the tests before.
        WebTabManager.tabs.clear();
        MainActivity activity = launchConsented();
        activity.bnv.setSelectedItemId(R.id.action_collection);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A dynamic proxy stands in for a page, with every method returning null. This is possible
        // only because WebTab is an interface.
        WebTab page = (WebTab) java.lang.reflect.Proxy.newProxyInstance(WebTab.class.getClassLoader(),
                new Class<?>[] {WebTab.class}, (proxy, method, args) -> null);
        WebTabManager.tabs.add(page);
        // The same proxy is added twice, and two entries are enough to count as several open
        // pages.
        WebTabManager.tabs.add(page);
        try {
            // Switching to home first makes the collection tab selected anew rather than
            // reselected, so its handler runs again with two pages open.
            activity.bnv.setSelectedItemId(R.id.action_home);
            activity.bnv.setSelectedItemId(R.id.action_collection);
            Intent pages = shadowOf(activity).getNextStartedActivity();
            assertEquals(aa.youhou.ui.activities.MainActivity.class.getName(), pages.getComponent().getClassName());
            assertEquals("any", pages.getAction());
        } finally {
            WebTabManager.tabs.clear();
        }
    }

    @Test
    public void webToolChipsOpenTheirPages() throws Exception {
        MainActivity activity = launchConsented();
        HomeFragment home = home(activity);
        // Each pair is a chip title and the address its BrowserActivity must receive in the "网址"
        // extra.
        String[][] pages = {{"天气查询", "http://toolsite.example/aa/tq.html"}, {"万年历", "http://toolsite.example/aa/rili.html"},
                {"Ip查询", "http://toolsite.example/aa/ip.html"}, {"测网速", "http://toolsite.example/aa/cesu.html"},
                {"倒数日", "http://toolsite.example/aa/daoshu.html"}, {"表情包大全", "http://toolsite.example/aa/emoji.html"},
                {"模拟钢琴", "http://toolsite.example/aa/gq.html"}, {"小鸡词典-网络流行词", "https://jikipedia.com/"}};
        Intent last = null;
        for (String[] page : pages) {
            last = tap(activity, home.getView(), page[0]);
            assertEquals(BrowserActivity.class.getName(), last.getComponent().getClassName());
            assertEquals(page[1], last.getStringExtra("网址"));
        }
        // Starting BrowserActivity with the last intent shows that the extra is what the web view
        // actually loads.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, last).setup().get();
        assertEquals("https://jikipedia.com/", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void liveDirectoryListsItsChannelsAndPlaysAnUnblockedLiveRoom() throws Exception {
        helpers.Net.start();
        MainActivity activity = launchConsented();
        Intent directory = tap(activity, home(activity).flow1, "影视直播大全");
        assertEquals("https://livedirectory.example/yellow/directory.json", directory.getStringExtra("url"));
        YellowActivity yellow = Robolectric.buildActivity(YellowActivity.class, directory).setup().get();
        // The directory loads off the main thread, so the test waits through helpers.Net.await
        // until the list has an adapter before counting rows.
        helpers.Net.await(() -> yellow.rv.getAdapter() != null);
        assertEquals("影视直播大全", yellow.toolbar.getTitle().toString());
        assertEquals(3, yellow.rv.getAdapter().getItemCount());
        // The second channel (功能 1) is a live list; the directory's blocked words drop its ad room.
        tapRow(yellow.rv, 1, R.id.button1);
        Intent live = shadowOf(yellow).getNextStartedActivity();
        assertEquals(ZhiboActivity.class.getName(), live.getComponent().getClassName());
        ZhiboActivity zhibo = Robolectric.buildActivity(ZhiboActivity.class, live).setup().get();
        helpers.Net.await(() -> zhibo.rv.getAdapter() != null);
        // The room list is a two-column grid.
        assertEquals(2, ((GridLayoutManager) zhibo.rv.getLayoutManager()).getSpanCount());
        assertEquals(2, zhibo.rv.getAdapter().getItemCount());
        View room = tapRow(zhibo.rv, 1, R.id.cardview1);
        assertEquals("海边晚霞", ((TextView) room.findViewById(R.id.textview1)).getText().toString());
        Intent play = shadowOf(zhibo).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://livedirectory.example/stream/sunset.m3u8", play.getStringExtra("url"));
    }

    /** Binds a row of a list as it is drawn and taps the view that takes its click. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View tapRow(androidx.recyclerview.widget.RecyclerView list, int position, int clicked) {
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a row holder directly, without laying out the list, so the click
        // listeners set during binding exist. Raw types let the holder pass back into an adapter
        // whose holder type is unknown here.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.findViewById(clicked).performClick();
        return row.itemView;
    }

    /**
     * Depth-first search for the first ListView, used to reach the rows inside the popup's
     * content. Returns null if there is none.
     */
    private static View firstList(View v) {
        if (v instanceof android.widget.ListView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void lay(View list) {
        // Exact 720×1200 measure specs give the list a fixed size, so it binds as many rows as
        // fit, which is enough for the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, in child
     * order. contentEquals compares any CharSequence, so styled text still matches; returns null
     * when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
