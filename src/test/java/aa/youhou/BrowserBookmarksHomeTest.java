package aa.youhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.model.home.view.GridRecyclerView;
import aa.youhou.ui.activities.MainActivity;
import aa.youhou.webkit.WebViewManagerView;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.GenericListAdapter;
import app.adapter.ViewPagerAdapter;
import app.backup.BackupManager;
import app.browser.BookmarkFragment;
import app.browser.BrowserFragment;
import app.browser.ReaderFragment;
import app.browser.ScriptFragment;
import app.browser2.BrowserWebView;
import app.browser3.WebTabManager;
import app.dao.BookmarkDao;
import app.dao.SpeedDialDao;
import app.entity.Bookmark;
import app.files.HotItem;
import app.files.ShortcutItem;
import app.model.FileItem;
import app.settings.AdBlockSettingsFragment;
import app.settings.SettingsFragment;
import app.share.ExploreDialogFragment;
import app.share.ShareDialogFragment;
import app.ui.widget.OptionPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserBookmarksHomeTest {
    private final SpeedDialDao dials = AppDatabase.getDatabase().speedDialDao();
    private final BookmarkDao marks = AppDatabase.getDatabase().bookmarkDao();

    @Before
    public void clean() {
        // Tabs and the database are static, so each test starts from none.
        WebTabManager.tabs.clear();
        WebTabManager.currentTab = null;
        GridRecyclerView.rootPath = "/";
        for (FileItem item : dials.getAll()) dials.delete(item);
        for (Bookmark item : marks.query()) marks.delete(item);
    }

    private static BrowserFragment start() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().visible().get();
        idle();
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_browser");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out row view at position in list. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int indexOf(GridRecyclerView grid, String title) {
        for (int i = 0; i < grid.items.size(); i++) {
            if (title.equals(grid.items.get(i).title) || title.equals(grid.items.get(i).icon)) return i;
        }
        return -1;
    }

    /** Long-presses the grid cell titled title and picks the popup option with id. */
    private static void longPress(GridRecyclerView grid, String title, int option) {
        assertTrue(row(grid, indexOf(grid, title)).performLongClick());
        OptionPopupWindow popup = grid.imageLoader;
        for (int i = 0; i < popup.items.size(); i++) {
            if (popup.items.get(i).id == option) {
                row(popup.getContentView().findViewById(R.id.recycler_view), i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Opens the main menu and taps its entry labelled label. */
    private static void menuEntry(BrowserFragment browser, String label) {
        browser.binding.menuButton.performClick();
        idle();
        for (View page : ((ViewPagerAdapter) browser.binding.pager.getAdapter()).views) {
            for (int i = 0; i < ((RecyclerView) page).getAdapter().getItemCount(); i++) {
                View entry = row((RecyclerView) page, i);
                if (label.equals(((TextView) entry.findViewById(R.id.menu_recycler_item_name)).getText().toString())) {
                    entry.performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** Work that runs on worker threads posts back to the main thread: idle until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Main menu "bookmarks" (oid 10). */
    private static BookmarkFragment openBookmarks(BrowserFragment browser) {
        browser.showGestureOptions(browser.binding.menuButton, 10);
        idle();
        return (BookmarkFragment) browser.getParentFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void homeHeaderOpensSearchScannerAndHomeSettings() {
        BrowserFragment browser = start();
        GridRecyclerView grid = (GridRecyclerView) WebTabManager.currentTab;
        View header = row(grid, indexOf(grid, "logo"));
        assertEquals("the logo row spans the grid", grid.getWidth(), header.getWidth());
        header.findViewById(R.id.home_searchbar).performClick();
        idle();
        assertEquals(View.VISIBLE, browser.binding.toolbarHolder.root.getVisibility());
        header.findViewById(R.id.home_scan).performClick();
        idle();
        assertTrue(browser.getParentFragmentManager().findFragmentById(android.R.id.content) instanceof app.browser.ScannerFragment);
        header.findViewById(R.id.home_set).performClick();
        idle();
        assertTrue(browser.getParentFragmentManager().findFragmentById(android.R.id.content) instanceof app.browser.HomeCustomizeFragment);
    }

    @Test
    public void homeGridShowsSpeedDialEntriesAndATapOpensOne() {
        dials.insert(new FileItem("Dial", "https://dial.example/", null, 0));
        start();
        GridRecyclerView grid = (GridRecyclerView) WebTabManager.currentTab;
        View cell = row(grid, indexOf(grid, "Dial"));
        assertEquals("Dial", ((TextView) cell.findViewById(R.id.grid_item_title)).getText().toString());
        cell.performClick();
        idle();
        WebViewManagerView tab = (WebViewManagerView) WebTabManager.currentTab;
        assertEquals("https://dial.example/", shadowOf(tab.getCurrent()).getLastLoadedUrl());
    }

    @Test
    public void homeGridLongPressGroupsIntoAFolderAndDeletes() {
        dials.insert(new FileItem("One", "https://one.example/", null, 0));
        dials.insert(new FileItem("Two", "https://two.example/", null, 1));
        dials.insert(new FileItem("Three", "https://three.example/", null, 2));
        start();
        GridRecyclerView grid = (GridRecyclerView) WebTabManager.currentTab;
        longPress(grid, "One", 2);               // multi-select, One first
        row(grid, indexOf(grid, "Two")).performClick();
        longPress(grid, "One", 3);               // group
        String folder = RuntimeEnvironment.getApplication().getString(R.string.action_folder);
        assertTrue(dials.findByTypeAndTitle(folder).type);
        assertEquals("/" + folder, dials.findByUrl("https://one.example/").parent);
        assertEquals("/" + folder, dials.findByUrl("https://two.example/").parent);
        longPress(grid, "Three", 1);             // delete
        assertNull(dials.findByUrl("https://three.example/"));
        assertEquals(-1, indexOf(grid, "Three"));
    }

    @Test
    public void homeGridAddTileAndEditSaveShortcuts() {
        start();
        GridRecyclerView grid = (GridRecyclerView) WebTabManager.currentTab;
        row(grid, grid.adapter.getItemCount() - 1).performClick();         // the add tile
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_lines1_inputBox)).setText("Added");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());                                      // no URL yet
        ((EditText) dialog.findViewById(R.id.dialog_lines2_inputBox)).setText("https://added.example/");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Added", dials.findByUrl("https://added.example/").title);

        longPress(grid, "Added", 0);                                         // edit
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_lines1_inputBox)).setText("Renamed");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Renamed", dials.findByUrl("https://added.example/").title);
    }

    @Test
    public void homeGridFolderOpensMovesBackAndDeletesWithItsEntries() {
        dials.insert(new FileItem("Box", "", null, 0, true, "/"));
        dials.insert(new FileItem("In", "https://in.example/", null, 0, false, "/Box"));
        dials.insert(new FileItem("Out", "https://out.example/", null, 1, false, "/Box"));
        start();
        GridRecyclerView grid = (GridRecyclerView) WebTabManager.currentTab;
        row(grid, indexOf(grid, "Box")).performClick();
        assertEquals("/Box", GridRecyclerView.rootPath);
        longPress(grid, "In", 4);                // back to the home page
        assertEquals("/", dials.findByUrl("https://in.example/").parent);
        row(grid, indexOf(grid, "header")).performClick();
        assertEquals("/", GridRecyclerView.rootPath);
        assertTrue(indexOf(grid, "In") >= 0);

        longPress(grid, "Box", 1);               // a folder is deleted after a confirmation
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(dials.findByTypeAndTitle("Box"));
        assertNull(dials.findByUrl("https://out.example/"));
        assertNotNull(dials.findByUrl("https://in.example/"));
    }

    @Test
    public void addToHomeMenuTogglesTheHomeEntryAndTheShortcutEntryPinsThePage() throws Exception {
        BrowserFragment browser = start();
        browser.openUrl("https://page.example/");
        idle();
        menuEntry(browser, "添加到主页");
        FileItem added = dials.findByUrl("https://page.example/");
        assertNotNull(added);
        assertNotNull(AppDatabase.getDatabase().pinDao().findByUrl("https://page.example/"));
        browser.loadHome(null);
        idle();
        assertTrue(indexOf((GridRecyclerView) WebTabManager.currentTab, added.title) >= 0);
        browser.openUrl("https://page.example/");
        idle();
        menuEntry(browser, "添加到主页");
        assertNull(dials.findByUrl("https://page.example/"));
        assertNull(AppDatabase.getDatabase().pinDao().findByUrl("https://page.example/"));

        // The launcher permission the manifest asks for is granted at install.
        Context app = RuntimeEnvironment.getApplication();
        String install = "com.android.launcher.permission.INSTALL_SHORTCUT";
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(install));
        shadowOf((android.app.Application) app).grantPermissions(install);
        menuEntry(browser, "添加快捷方式");
        ShortcutInfo pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("https://page.example/", pinned.getIntent().getDataString());
    }

    @Test
    public void menuEntriesRunWhatTheirLabelsSay() {
        BrowserFragment browser = start();
        browser.openUrl("https://read.example/");
        idle();
        BrowserWebView web = ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
        menuEntry(browser, "页内查找");
        assertEquals(View.VISIBLE, browser.binding.searchBar.container.getVisibility());
        menuEntry(browser, "翻译");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("translate_a/element.js"));
        menuEntry(browser, "刷新");
        assertEquals(1, shadowOf(web).getReloadInvocations());
        menuEntry(browser, "阅读模式");
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Line one\\nLine two\"");
        idle();
        ReaderFragment reader = (ReaderFragment) browser.getParentFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Line one\nLine two", reader.textView.getText().toString());
    }

    @Test
    public void shareEntryListsTextAppsAndSendsThePageToTheChosenOne() throws Exception {
        ComponentName target = new ComponentName("com.apps.example", "com.apps.example.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).addActivityIfNotPresent(target);
        shadowOf(packages).addIntentFilterForActivity(target, filter);
        BrowserFragment browser = start();
        browser.openUrl("https://share.example/");
        idle();
        menuEntry(browser, "分享");
        ShareDialogFragment sheet = null;
        for (Fragment f : browser.getParentFragmentManager().getFragments()) {
            if (f instanceof ShareDialogFragment) sheet = (ShareDialogFragment) f;
        }
        RecyclerView apps = sheet.requireView().findViewById(R.id.dialog_share_recycler);
        await(() -> apps.getAdapter().getItemCount() == 1);
        row(apps, 0).performClick();
        Intent sent = shadowOf(browser.requireActivity()).getNextStartedActivity();
        assertEquals(target, sent.getComponent());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nhttps://share.example/"));
    }

    /** Taps the home logo, then on the explore sheet's page (0 shortcuts, 1 hot lists) the entry titled title. */
    private static void exploreEntry(BrowserFragment browser, int page, String title) {
        GridRecyclerView grid = (GridRecyclerView) WebTabManager.currentTab;
        row(grid, indexOf(grid, "logo")).findViewById(R.id.home_logo).performClick();
        idle();
        ExploreDialogFragment sheet = (ExploreDialogFragment) browser.getParentFragmentManager().findFragmentByTag("tag_main");
        ((ViewPager2) sheet.requireView().findViewById(R.id.explore_viewpager)).setCurrentItem(page, false);
        idle();
        RecyclerView list = (RecyclerView) sheet.getChildFragmentManager().findFragmentByTag("f" + page).requireView();
        List<ShortcutItem> items = ((GenericListAdapter<ShortcutItem>) list.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(items.get(i).title)) {
                row(list, i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void exploreShortcutsOpenTheirScreensAndAHotListEntryItsList() throws Exception {
        helpers.Net.start();
        BrowserFragment browser = start();
        FragmentManager screens = browser.getParentFragmentManager();
        exploreEntry(browser, 0, "用户脚本");
        assertTrue(screens.findFragmentById(android.R.id.content) instanceof ScriptFragment);
        exploreEntry(browser, 0, "广告拦截");
        assertTrue(screens.findFragmentById(android.R.id.content) instanceof AdBlockSettingsFragment);
        exploreEntry(browser, 0, "浏览设置");
        assertTrue(screens.findFragmentById(android.R.id.content) instanceof SettingsFragment);

        exploreEntry(browser, 1, "微博热搜");
        ExploreDialogFragment hot = null;
        for (Fragment f : screens.getFragments()) {
            if (f instanceof ExploreDialogFragment && f.getTag() == null) hot = (ExploreDialogFragment) f;
        }
        assertEquals("热榜", ((Toolbar) hot.requireView().findViewById(R.id.explore_toolbar)).getTitle().toString());
        assertEquals(2, ((ViewPager2) hot.requireView().findViewById(R.id.explore_viewpager)).getCurrentItem());
        ExploreDialogFragment.WeiboHotFragment weibo = (ExploreDialogFragment.WeiboHotFragment) hot.getChildFragmentManager().findFragmentByTag("f2");
        List<HotItem> rows = ((GenericListAdapter<HotItem>) ((RecyclerView) weibo.requireView()).getAdapter()).items;
        // Filled from the m.weibo.cn reply of the stand-in server.
        await(() -> !rows.isEmpty());
        row((RecyclerView) weibo.requireView(), 0).performClick();
        idle();
        assertEquals(rows.get(0).url, shadowOf(((WebViewManagerView) WebTabManager.currentTab).getCurrent()).getLastLoadedUrl());
    }

    // turning the phone with the hot-list sheet open: the sheet, whose listener is gone, closes
    @Test
    public void rotationWithTheHotListSheetOpenClosesIt() throws Exception {
        helpers.Net.start();
        BrowserFragment browser = start();
        exploreEntry(browser, 1, "微博热搜");
        browser.requireActivity().recreate();
        idle();
        MainActivity turned = null;
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof MainActivity) turned = (MainActivity) a;
        }
        assertNotNull(turned.getSupportFragmentManager().findFragmentByTag("fragment_browser"));
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof ExploreDialogFragment);
        }
    }

    @Test
    public void addBookmarkListsItAndTheStarEditsIt() {
        BrowserFragment browser = start();
        browser.openUrl("https://mark.example/");
        idle();
        menuEntry(browser, "添加收藏");
        Bookmark mark = marks.findByUrl("https://mark.example/");
        assertEquals("/root", mark.parent);

        BookmarkFragment screen = openBookmarks(browser);
        assertEquals("https://mark.example/", screen.items.get(0).url);
        screen.getParentFragmentManager().popBackStack();
        idle();

        // The star on a bookmarked page opens its edit dialog (EditDialogConfirmListener kind 1).
        browser.binding.favoriteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.dialog_lines1_inputBox);
        title.setText(" ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        title.setText("Marked");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Marked", marks.findByUrl("https://mark.example/").title);
    }

    @Test
    public void bookmarkScreenMakesFoldersAndDeletes() {
        marks.insert(new Bookmark("Gone", "https://gone.example/", null, 1L, false, "/root", 0));
        marks.insert(new Bookmark("Kept", "https://kept.example/", null, 1L, false, "/root", 1));
        BookmarkFragment screen = openBookmarks(start());
        screen.binding.toolbar.getMenu().performIdentifierAction(1, 0);   // new folder
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_input)).setText("Work");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(marks.folderExists("/root", "Work"));

        deleteRow(screen, "Kept");
        screen.requireActivity().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        deleteRow(screen, "Gone");
        assertTrue(titles(screen).contains("Kept") && !titles(screen).contains("Gone"));
        // Rows leave the database when the undo bar goes, unless undone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(marks.findByUrl("https://gone.example/"));
        assertNotNull(marks.findByUrl("https://kept.example/"));
    }

    private static void deleteRow(BookmarkFragment screen, String title) {
        assertTrue(row(screen.binding.mainList, titles(screen).indexOf(title)).performLongClick());
        screen.binding.toolbar.getModeMenu().performIdentifierAction(4, 0);
        idle();
    }

    private static java.util.List<String> titles(BookmarkFragment screen) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Bookmark item : screen.items) titles.add(item.title);
        return titles;
    }

    @Test
    public void bookmarkFolderRenameMovesItsLinksAndATapLoadsOne() {
        marks.insert(new Bookmark("Work", "/root", null, 0L, true, "/root", 0));
        marks.insert(new Bookmark("Inner", "https://inner.example/", null, 1L, false, "/root/Work", 0));
        BrowserFragment browser = start();
        BookmarkFragment screen = openBookmarks(browser);
        assertTrue(row(screen.binding.mainList, 0).performLongClick());
        screen.binding.toolbar.getModeMenu().performIdentifierAction(2, 0);   // edit
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_lines1_inputBox)).setText("Jobs");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("/root/Jobs", marks.findByUrl("https://inner.example/").parent);

        row(screen.binding.mainList, 0).performClick();
        assertEquals("/root/Jobs", screen.currentPath);
        row(screen.binding.mainList, 0).performClick();
        idle();
        WebViewManagerView tab = (WebViewManagerView) WebTabManager.currentTab;
        assertEquals("https://inner.example/", shadowOf(tab.getCurrent()).getLastLoadedUrl());
    }

    /** Answers the file picker the screen started with file. */
    private static void pick(BookmarkFragment screen, File file) {
        ShadowActivity activity = shadowOf(screen.requireActivity());
        ShadowActivity.IntentForResult asked = activity.getNextStartedActivityForResult();
        activity.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void bookmarkScreenExportsAndImportsHtmlWithFolders() throws Exception {
        marks.insert(new Bookmark("Work", "/root", null, 0L, true, "/root", 0));
        marks.insert(new Bookmark("Inner", "https://inner.example/", null, 1L, false, "/root/Work", 0));
        marks.insert(new Bookmark("Top", "https://top.example/", null, 1L, false, "/root", 1));
        BookmarkFragment screen = openBookmarks(start());
        File html = new File(screen.requireContext().getCacheDir(), "bookmarks.html");
        screen.binding.toolbar.getMenu().performIdentifierAction(4, 0);   // export
        pick(screen, html);
        for (Bookmark item : marks.query()) marks.delete(item);

        screen.binding.toolbar.getMenu().performIdentifierAction(3, 0);   // import
        pick(screen, html);
        for (int i = 0; i < 50 && marks.findByUrl("https://top.example/") == null; i++) Thread.sleep(100);
        assertTrue(marks.folderExists("/root", "Work"));
        assertEquals("/root/Work", marks.findByUrl("https://inner.example/").parent);
        assertEquals("/root", marks.findByUrl("https://top.example/").parent);
        idle();
        assertEquals("Imported folders: 1, bookmarks: 2", ShadowToast.getTextOfLatestToast());

        // With "Work" already there, a link the file holds in it goes into that folder.
        marks.delete(marks.findByUrl("https://inner.example/"));
        screen.binding.toolbar.getMenu().performIdentifierAction(3, 0);
        pick(screen, html);
        for (int i = 0; i < 50 && "Imported folders: 1, bookmarks: 2".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("Imported folders: 0, bookmarks: 1", ShadowToast.getTextOfLatestToast());
        assertEquals("/root/Work", marks.findByUrl("https://inner.example/").parent);
    }

    @Test
    public void backupThenRestoreBringsTheDataBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The context's own preferences: SettingsPrefs keeps the first test's.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        marks.insert(new Bookmark("Saved", "https://saved.example/", null, 1L, false, "/root", 0));
        dials.insert(new FileItem("Dial", "https://dial.example/", null, 0));
        prefs.edit().putBoolean("sp_backup_probe", true).commit();
        File zip = new File(context.getCacheDir(), "MilkBrowser.zip");
        BackupManager.backup(context, zip, new boolean[]{true, true, true, true, true, true, true, true, true});

        for (Bookmark item : marks.query()) marks.delete(item);
        for (FileItem item : dials.getAll()) dials.delete(item);
        prefs.edit().clear().commit();
        String report = BackupManager.restore(context, zip);

        assertNotNull(report, marks.findByUrl("https://saved.example/"));
        assertNotNull(report, dials.findByUrl("https://dial.example/"));
        assertTrue(report, prefs.getBoolean("sp_backup_probe", false));
    }

    @Test
    public void restoreRefusesAZipWhoseEntryLeavesItsFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File zip = new File(context.getCacheDir(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(1);
        }
        String report = BackupManager.restore(context, zip);
        assertTrue(report, report.contains("failed to unzip"));
        assertTrue(!new File(BackupManager.getBackupCacheDir(context).getParentFile(), "escaped.txt").exists());
    }
}
