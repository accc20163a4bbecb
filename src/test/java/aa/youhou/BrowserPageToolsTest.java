package aa.youhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aa.leke.zz.R;
import aa.youhou.model.home.view.GridRecyclerView;
import aa.youhou.ui.activities.MainActivity;
import aa.youhou.webkit.WebViewManagerView;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.ViewPagerAdapter;
import app.browser.BrowserFragment;
import app.browser.BrowserTabHelper;
import app.browser.DownloadManagerFragment;
import app.browser.FileManagerFragment;
import app.browser.HomeCustomizeFragment;
import app.browser.PhotoGridFragment;
import app.browser.ReaderFragment;
import app.browser2.BrowserWebView;
import app.browser2.SettingsDialogData;
import app.browser3.WebTabManager;
import app.util2.SettingsPrefs;
import app.util3.ToolbarViewUtils;

import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Home customising, file manager, save/screenshot/source of a page, reader and read-aloud, page pictures. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPageToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clean() {
        WebTabManager.tabs.clear();
        WebTabManager.currentTab = null;
        GridRecyclerView.rootPath = "/";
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

    /** Work that runs on worker threads posts back to the main thread: idle until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T> T shown(FragmentManager manager, Class<T> screen) {
        for (Fragment f : manager.getFragments()) {
            if (screen.isInstance(f)) return screen.cast(f);
        }
        return null;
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

    /** Opens a page in the current tab and returns its web view. */
    private static BrowserWebView page(BrowserFragment browser, String url) {
        browser.openUrl(url);
        idle();
        return ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
    }

    private static void menu(BrowserFragment browser, int oid) {
        browser.showGestureOptions(browser.binding.menuButton, oid);
        idle();
    }

    private File image(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- customise the home page ----

    /** The home header's settings button (HomeAdapter code 4). */
    private static HomeCustomizeFragment openHomeSettings(BrowserFragment browser) {
        GridRecyclerView grid = (GridRecyclerView) WebTabManager.currentTab;
        row(grid, indexOf(grid, "logo")).findViewById(R.id.home_set).performClick();
        idle();
        return (HomeCustomizeFragment) browser.getParentFragmentManager().findFragmentById(android.R.id.content);
    }

    private static List<View> pages(HomeCustomizeFragment screen) {
        return ((ViewPagerAdapter) ((ViewPager) screen.requireView().findViewById(R.id.viewPager)).getAdapter()).views;
    }

    @Test
    public void homeSettingsTogglesSetThePrefsAndReshapeThePreviewGrid() {
        HomeCustomizeFragment screen = openHomeSettings(start());
        GridRecyclerView preview = screen.homeGrid;
        View hideAdd = pages(screen).get(2).findViewById(R.id.btn_hide_add);
        View simple = pages(screen).get(1).findViewById(R.id.btn_simple);
        assertEquals(preview.items.size() + 1, preview.getAdapter().getItemCount());   // the add tile

        hideAdd.performClick();
        simple.performClick();
        assertTrue(SettingsPrefs.isHomepageHideAddIcon());
        assertTrue(SettingsPrefs.isSimpleHomepage());
        assertEquals(-1, indexOf(preview, "logo"));
        assertEquals(preview.items.size(), preview.getAdapter().getItemCount());

        // Both switch back (and leave the shared preferences as other tests expect them).
        hideAdd.performClick();
        simple.performClick();
        assertFalse(SettingsPrefs.isHomepageHideAddIcon() || SettingsPrefs.isSimpleHomepage());
        assertTrue(indexOf(preview, "logo") >= 0);
        assertEquals(preview.items.size() + 1, preview.getAdapter().getItemCount());

        // Icon size: slider positions 0-2 are small/middle/large, stored when the drag ends.
        SeekBar size = pages(screen).get(2).findViewById(R.id.sb_icon_size);
        TextView tip = pages(screen).get(2).findViewById(R.id.sb_icon_size_tip);
        for (int step : new int[]{2, 1}) {
            size.setProgress(step);
            shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
            assertEquals(step, SettingsPrefs.getHomepageIconSize());
        }
        assertEquals(String.format(app.getString(R.string.action_icon_size), app.getString(R.string.action_middle)), tip.getText().toString());
    }

    /** Answers the screen's next activity-for-result (the image picker, then the cropper). */
    private static Intent nextAsked(Fragment screen) {
        return shadowOf(screen.requireActivity()).getNextStartedActivityForResult().intent;
    }

    private static void answer(Fragment screen, Intent asked, Intent data) {
        shadowOf(screen.requireActivity()).receiveResult(asked, Activity.RESULT_OK, data);
        idle();
    }

    /** Picks image in the picker, then plays the cropper: it writes its output Uri and returns it. */
    private void pickAndCrop(HomeCustomizeFragment screen, File image) throws Exception {
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(image));
        answer(screen, nextAsked(screen), new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        Intent crop = nextAsked(screen);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        Files.copy(image.toPath(), new File(output.getPath()).toPath());
        answer(screen, crop, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
    }

    @Test
    public void homeWallpaperAndLogoComeFromAPickedImageAndResetRemovesThem() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeCustomizeFragment screen = openHomeSettings(start());
        File wallpaper = new File(app.getFilesDir(), "wallpaper.jpg");
        File logo = new File(app.getFilesDir(), "logo.png");

        pages(screen).get(0).findViewById(R.id.button_img).performClick();
        pickAndCrop(screen, image("wall.png"));
        assertTrue(wallpaper.isFile());
        assertTrue(new File(app.getFilesDir(), "wallpaper_normal.jpg").isFile());

        pages(screen).get(1).findViewById(R.id.button_img).performClick();
        pickAndCrop(screen, image("logo-picked.png"));
        assertTrue(logo.isFile());

        pages(screen).get(0).findViewById(R.id.button_reset).performClick();
        pages(screen).get(1).findViewById(R.id.button_reset).performClick();
        assertFalse(wallpaper.exists() || logo.exists());
    }

    // ---- file manager; a text file opens in the reader ----

    /** Downloads (oid 12) -> the "files" page -> internal storage. */
    private static FileManagerFragment openFileManager(BrowserFragment browser) {
        menu(browser, 12);
        FragmentManager manager = browser.getParentFragmentManager();
        DownloadManagerFragment downloads = shown(manager, DownloadManagerFragment.class);
        ((ViewPager2) downloads.requireView().findViewById(R.id.viewPager2)).setCurrentItem(2, false);
        idle();
        DownloadManagerFragment.FileCategoriesFragment categories = shown(downloads.getChildFragmentManager(), DownloadManagerFragment.FileCategoriesFragment.class);
        row(categories.requireView().findViewById(R.id.recycler_view), 0).performClick();
        idle();
        return shown(manager, FileManagerFragment.class);
    }

    private static int position(FileManagerFragment screen, String name) {
        for (int i = 0; i < screen.getFiles().size(); i++) {
            if (name.equals(screen.getFiles().get(i).name)) return i;
        }
        return -1;
    }

    /** A row's menu button, then the popup item at index. */
    private static void rowMenu(FileManagerFragment screen, String name, int index) {
        row(screen.binding.menuButton, position(screen, name)).findViewById(R.id.item_file_button).performClick();
        idle();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, index, index);
        idle();
    }

    /** Shared storage the app may manage, holding Docs/note.txt; returns Docs. */
    private File storageWithNote() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int uid = app.getApplicationInfo().uid;
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowEnvironment.addExternalDir("sdcard");
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        Files.write(new File(folder, "note.txt").toPath(), "Text to read".getBytes(StandardCharsets.UTF_8));
        return folder;
    }

    @Test
    public void fileManagerRefusesATakenNameAndJumpsToTheFolderOfAPath() throws Exception {
        File folder = storageWithNote();
        FileManagerFragment screen = openFileManager(start());
        await(() -> position(screen, "Docs") >= 0);
        try (java.io.RandomAccessFile big = new java.io.RandomAccessFile(new File(folder, "big.bin"), "rw")) {
            big.setLength(3L << 30);                                                  // 3 GiB, sparse
        }
        rowMenu(screen, "Docs", 3);                                                   // attributes: the size counts up to all of it
        android.view.ViewGroup info = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        TextView size = (TextView) info.getChildAt(info.getChildCount() - 1);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return size.getText().toString().endsWith("(3221225484)");
        });
        ShadowDialog.getLatestDialog().dismiss();
        screen.binding.enableSwitch.performClick();                                   // new folder named as one there
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_input)).setText("Docs");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        ToolbarViewUtils.INSTANCE.getToolbarTitleView(screen.binding.urlText.getInvoke()).performClick();   // jump to
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText path = dialog.findViewById(R.id.dialog_edit_input);
        path.setText(" ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        path.setText(new File(folder, "note.txt").getAbsolutePath());                // a file: its folder opens
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(folder.getAbsolutePath(), screen.currentPath);
        await(() -> position(screen, "note.txt") >= 0);
    }

    @Test
    public void fileManagerBrowsesCreatesRenamesAndDeletesFiles() throws Exception {
        File folder = storageWithNote();
        FileManagerFragment screen = openFileManager(start());
        await(() -> position(screen, "Docs") >= 0);

        row(screen.binding.menuButton, position(screen, "Docs")).performClick();     // into the folder
        await(() -> position(screen, "note.txt") >= 0);
        assertEquals(folder.getAbsolutePath(), screen.currentPath);

        screen.binding.enableSwitch.performClick();                                   // new file
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_input)).setText("made.txt");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(folder, "made.txt").isFile());
        await(() -> position(screen, "made.txt") >= 0);

        rowMenu(screen, "made.txt", 1);                                               // rename
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_input)).setText("renamed.txt");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new File(folder, "renamed.txt").isFile());
        await(() -> position(screen, "renamed.txt") >= 0 && position(screen, "made.txt") < 0);

        rowMenu(screen, "renamed.txt", 2);                                            // delete
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !new File(folder, "renamed.txt").exists() && position(screen, "renamed.txt") < 0);

        row(screen.binding.menuButton, position(screen, "note.txt")).performClick(); // a text file opens in the reader
        idle();
        ReaderFragment reader = shown(screen.getParentFragmentManager(), ReaderFragment.class);
        assertEquals("Text to read", reader.textView.getText().toString());
    }

    // ---- save page, screenshot, view source ----

    @Test
    public void savePageAsHtmlAsksANameAndWritesWhatThePageHandsBack() throws Exception {
        BrowserFragment browser = start();
        BrowserWebView web = page(browser, "https://save.example/");
        menu(browser, 8);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.dialog_save_web_input);
        ((RadioButton) dialog.findViewById(R.id.dialog_radioButton_html)).setChecked(true);
        assertFalse(((RadioButton) dialog.findViewById(R.id.dialog_radioButton_mht)).isChecked());
        name.setText(" ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        name.setText("Saved page");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window._obj.saveSource(") && script.contains("\"Saved page\""));

        // The page runs that script: it hands its markup to the app's _obj bridge.
        ((SettingsDialogData) shadowOf(web).getJavascriptInterface("_obj")).saveSource("<html><body>Hi</body></html>", "UTF-8", "Saved page");
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Saved page.html");
        assertEquals("<html><body>Hi</body></html>", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void viewSourceLoadsThePageSource() {
        BrowserFragment browser = start();
        page(browser, "https://source.example/");
        menu(browser, 15);
        BrowserWebView web = ((WebViewManagerView) WebTabManager.currentTab).getCurrent();
        assertEquals("view-source:https://source.example/", shadowOf(web).getLastLoadedUrl());
    }

    // ---- read aloud ----

    @Test
    public void readAloudSpeaksThePageText() {
        BrowserFragment browser = start();
        BrowserWebView web = page(browser, "https://read.example/");
        menu(browser, 18);
        TextToSpeech.OnInitListener ready = shadowOf(browser.textToSpeech).getOnInitListener();
        ready.onInit(TextToSpeech.SUCCESS);                // no voice for the language: offer the settings
        assertEquals(app.getString(R.string.toast_no_speech_engine), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(web).getLastEvaluatedJavascript());

        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ready.onInit(TextToSpeech.SUCCESS);
        assertEquals("document.body.outerHTML", shadowOf(web).getLastEvaluatedJavascript());
        // What WebView hands back: the markup as a JSON string, with '<' written as \u003C.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\\u003Cbody>\\u003Cp>Read me aloud\\u003C/p>\\n\\u003C/body>\"");
        idle();
        assertEquals("Read me aloud", shadowOf(browser.textToSpeech).getLastSpokenText().trim());
    }

    // ---- page pictures ----

    /** Page pictures (oid 19) of a page whose images are files one.png and two.png. */
    private PhotoGridFragment pagePictures(BrowserFragment browser) throws Exception {
        page(browser, "https://pics.example/");
        String one = Uri.fromFile(image("one.png")).toString();
        String two = Uri.fromFile(image("two.png")).toString();
        menu(browser, 19);                        // under Robolectric a page never finishes loading
        assertEquals("请等待页面加载完毕", ShadowToast.getTextOfLatestToast());
        // So the callback the menu gives the page's script is run here with what that script returns
        // on a loaded page: every img src with '·' appended, joined by commas.
        new BrowserTabHelper((WebViewManagerView) WebTabManager.currentTab, browser, 1).onReceiveValue("\"" + one + "·," + two + "·\"");
        idle();
        return shown(browser.getParentFragmentManager(), PhotoGridFragment.class);
    }

    /** Robolectric numbers a test's gallery entries from 1: the first saved picture's bytes land here. */
    private ByteArrayOutputStream firstGalleryEntry() {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
        return picture;
    }

    @Test
    public void pagePicturesListsThePageImagesAndSavesOne() throws Exception {
        PhotoGridFragment grid = pagePictures(start());
        assertEquals(2, grid.photos.size());
        assertEquals(Uri.fromFile(new File(app.getCacheDir(), "two.png")).toString(), grid.photos.get(1).url);

        row(grid.requireView().findViewById(R.id.recyclerView), 1).performClick();   // opens the pager there
        idle();
        PhotoGridFragment.PhotoPagerFragment pager = shown(grid.getParentFragmentManager(), PhotoGridFragment.PhotoPagerFragment.class);
        assertEquals(1, pager.viewPager.getCurrentItem());
        ByteArrayOutputStream picture = firstGalleryEntry();
        ((androidx.appcompat.widget.Toolbar) pager.requireView().findViewById(R.id.base_viewpager_toolbar)).getMenu().performIdentifierAction(1, 0);
        await(() -> picture.size() > 0);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagePicturesSavesTheSelectedOnesIntoANamedAlbum() throws Exception {
        PhotoGridFragment grid = pagePictures(start());
        grid.toolbar.getMenu().performIdentifierAction(1, 0);                        // select
        row(grid.requireView().findViewById(R.id.recyclerView), 1).performClick();
        assertEquals(java.util.Collections.singletonList(1), grid.selectedPositions);
        grid.toolbar.getModeMenu().performIdentifierAction(0, 0);                    // save the selection
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_input)).setText(" Trip ");
        ByteArrayOutputStream picture = firstGalleryEntry();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> picture.size() > 0);
        List<ShadowContentResolver.InsertStatement> all = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, all.size());
        assertEquals(Environment.DIRECTORY_PICTURES + "/Trip", all.get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertFalse(grid.toolbar.isActive());
    }
}
