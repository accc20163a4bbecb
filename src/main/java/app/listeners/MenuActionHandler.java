/*
 * One handler class serves several screens. The constructor used sets kind, and owner and target
 * hold that screen's objects, which each method casts back. Popup or toolbar clicks branch on
 * kind: 0 deletes a file and reloads its folder, 3 offers delete or a details dialog for a
 * download, and any other kind confirms clearing through ActionClickListener. onSaved and
 * onNavigationItemSelected ignore kind and cast owner as if the PictureNineActivity and
 * MainActivity constructors had been used.
 */
package app.listeners;

import aa.cc.lee.FileActivity2;
import aa.cc.lee.MainActivity;
import aa.cc.lee.PictureNineActivity;
import aa.leke.zz.R;
import aa.youhou.BrowserApp;
import app.browser.DownloadManagerFragment;
import app.browser.WebSitesFragment;
import app.dialog.FileItem2;
import app.home.ActionClickListener;
import downloads.DownloadItem;
import imagesave.ImageSaver;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MenuActionHandler implements PopupMenu.OnMenuItemClickListener, ImageSaver.Callback, NavigationBarView.OnItemSelectedListener, Toolbar.OnMenuItemClickListener {
    /**
     * Values set by the constructors: 0 file, 1 main screen, 2 picture list, 3 download, 4 web
     * sites; onMenuItemClick handles 1, 2 and 4 through its default branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Each instance must be registered only for the callback that matches its constructor, because
     * the methods cast owner and target without checking kind.
     */
    public final Object target;

    public MenuActionHandler(FileActivity2.FileAdapter adapter, FileItem2 fileItem) {
        this.kind = 0;
        this.owner = adapter;
        this.target = fileItem;
    }

    public MenuActionHandler(MainActivity activity, ViewPager viewPager) {
        this.kind = 1;
        this.owner = activity;
        this.target = viewPager;
    }

    public MenuActionHandler(PictureNineActivity activity, ArrayList files) {
        this.kind = 2;
        this.owner = activity;
        this.target = files;
    }

    public MenuActionHandler(WebSitesFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.kind = 4;
        this.owner = fragment;
        this.target = refreshLayout;
    }

    /**
     * This constructor uses kind 3, while the one above it uses 4, so the declaration order does
     * not follow the kind values.
     */
    public MenuActionHandler(DownloadManagerFragment.DownloadingFragment fragment, DownloadItem downloadItem) {
        this.kind = 3;
        this.owner = fragment;
        this.target = downloadItem;
    }

    @Override
    public void onSaved(Object obj) {
        // Valid only for the instance built with a PictureNineActivity and its file list.
        Activity activity = (PictureNineActivity) this.owner;
        ArrayList files = (ArrayList) this.target;
        File file = (File) obj;
        Uri uri = Uri.fromFile(file);
        // Each saved image is appended to the list passed in at construction, then a media-scanner
        // broadcast for its file Uri lets other apps see it.
        files.add(file);
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity this_ = (MainActivity) this.owner;
        ViewPager viewPager = (ViewPager) this.target;
        if (menuItem.getItemId() == R.id.action_home) {
            viewPager.setCurrentItem(0, true);
        } else if (menuItem.getItemId() == R.id.action_collection) {
            // The browser screen opens only when the app state holds more than one page; with 0 or
            // 1 pages the tap does nothing but is still consumed.
            if (BrowserApp.Companion.getAppState().pages.size() > 1) {
                Intent intent = new Intent(this_, aa.youhou.ui.activities.MainActivity.class);
                intent.setAction("any");
                this_.startActivity(intent);
            }
        } else if (menuItem.getItemId() == R.id.action_files) {
            this_.startActivity(new Intent(this_, FileActivity2.class));
        } else if (menuItem.getItemId() == R.id.action_menu) {
            // 8388611 is Gravity.START, so the drawer opens from the start edge.
            this_.drawerLayout.openDrawer(8388611);
        }
        // Returning true for every id, including unknown ones, marks the tapped item as selected.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 0: {
                FileActivity2.FileAdapter adapter = (FileActivity2.FileAdapter) this.owner;
                FileItem2 FileItem2 = (FileItem2) this.target;
                // Only menu id 0, the single entry added in FileItemClickListener, deletes; any
                // other id is consumed without action.
                if (item.getItemId() == 0) {
                    File file = new File(FileItem2.path);
                    // The folder is reloaded from currentPath after the recursive delete so the
                    // list no longer shows the removed entry.
                    adapter.activity.deleteRecursively(file);
                    adapter.activity.loadDirectory(adapter.activity.currentPath);
                }
                return true;
            }
            case 3: {
                DownloadManagerFragment.DownloadingFragment downloadingFragment = (DownloadManagerFragment.DownloadingFragment) this.owner;
                DownloadItem downloadItem = (DownloadItem) this.target;
                int itemId = item.getItemId();
                // Id 0 asks for delete confirmation, id 1 shows details, and any other id is
                // consumed with no effect.
                if (itemId != 0) {
                    if (itemId == 1) {
                        // Show the raw download record
                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(downloadingFragment.requireContext());
                        Long id = downloadItem.id;
                        String url = downloadItem.url;
                        String path = downloadItem.path;
                        String fileName = downloadItem.filename;
                        // trimIndent removes the shared leading spaces and the blank first and
                        // last lines, leaving one line each for id, url, path and filename; a null
                        // field prints as "null".
                        String message = StringsKt.trimIndent("\n                                    id:" + id
                                + "\n                                    url:" + url
                                + "\n                                    path:" + path
                                + "\n                                    filename:" + fileName
                                + "\n                                ");
                        builder.setMessage(message);
                        builder.show();
                    }
                } else {
                    // The single download is wrapped in a one-element list for showDeleteConfirm,
                    // with null as its second argument.
                    List list = CollectionsKt.listOf(new DownloadItem[]{downloadItem});
                    downloadingFragment.showDeleteConfirm(list, null);
                }
                return true;
            }
            default: {
                WebSitesFragment fragment = (WebSitesFragment) this.owner;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.target;
                if (item.getItemId() == 0) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                    String message = fragment.getString(R.string.dialog_title_are_all_clear);
                    builder.setMessage(message);
                    // Clearing happens only when OK is pressed, through ActionClickListener with
                    // the fragment and refresh layout; no negative button is set.
                    builder.setPositiveButton(android.R.string.ok, new ActionClickListener(fragment, refreshLayout)).create().show();
                }
                return true;
            }
        }
    }
}
