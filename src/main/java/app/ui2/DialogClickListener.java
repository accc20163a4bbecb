/*
 * One dialog button listener shared by four unrelated dialogs. Each constructor fixes kind and
 * stores its three arguments in first, second and third as plain Objects; onClick switches on kind
 * and casts them back to the types that constructor took, so a constructor's storing order must
 * match those casts. Kind 0 restores the player's default volume and pitch, 1 moves the selected
 * bookmarks into a folder, 2 empties the local documents directory and its list, and 3 answers a
 * web page's location request.
 */
package app.ui2;

import aa.leke.zz.R;
import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.widget.ToolbarActionMode;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.webkit.GeolocationPermissions;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.adapter.GenericListAdapter;
import app.adapter.RecordAdapter;
import app.ui.binding.PlayerBinding;
import app.browser.BookmarkFragment;
import app.browser.DownloadManagerFragment;
import kotlin.jvm.internal.Ref;
import app.dao.BookmarkDao;
import app.dao.BookmarkDaoImpl;
import app.util2.CacheCleaner;
import helpers.PermissionRationaleListener;
import app.entity.Bookmark;
import kotlin.jvm.internal.Intrinsics;
import app.util3.UiUtils;
import app.browser2.BrowserChromeClient;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Ranges from 0 to 3, set only by the constructors; 3 is handled by the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Ref.FloatRef leftVolume = (Ref.FloatRef) first;
                Ref.FloatRef rightVolume = (Ref.FloatRef) second;
                final PlayerActivity activity = (PlayerActivity) third;

                PlayerActivity.PlayerCompanion companion = PlayerActivity.Companion;
                Intrinsics.checkNotNullParameter(leftVolume, "$leftVolume");
                Intrinsics.checkNotNullParameter(rightVolume, "$rightVolume");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Both shared volume holders go back to 1.0, full level on each channel, and those
                // same values are then sent to the player together with a pitch of 1.
                leftVolume.element = 1.0f;
                rightVolume.element = 1.0f;
                // The progress timer is cancelled first, as the playback dialog's confirm listener
                // also does before it touches volume.
                activity.cancelProgressTimer();
                PlayerBinding binding = activity.binding;
                if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding.playerView.setVolume(leftVolume.element, rightVolume.element);
                binding = activity.binding;
                if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding.playerView.setPlayerPitch(1f);
                return;
            }
            case 1: {
                BookmarkFragment fragment = (BookmarkFragment) first;
                ToolbarActionMode mode = (ToolbarActionMode) second;
                Ref.ObjectRef currentFolder = (Ref.ObjectRef) third;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(mode, "$mode");
                Intrinsics.checkNotNullParameter(currentFolder, "$currentFolder");
                RecordAdapter adapter = fragment.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Walks the values of the adapter's selected-items map, so each selected bookmark
                // is handled once.
                Collection collection = adapter.getSelectedItems().values();
                Intrinsics.checkNotNullExpressionValue(collection, "adapter.selectedItems.values");
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    Bookmark bookmark = (Bookmark) iterator.next();
                    if (bookmark.type) {
                        // 移动文件夹时更新 path
                        String oldFolder = bookmark.parent + "/" + bookmark.title;
                        fragment.moveFolderContents(oldFolder, (String) currentFolder.element);
                    }
                    bookmark.parent = (String) currentFolder.element;
                    BookmarkDao dao = fragment.dao;
                    if (dao == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dao");
                        throw null;
                    }
                    // count is set to how many bookmarks the DAO lists for the destination folder,
                    // queried before this bookmark is saved there.
                    bookmark.count = ((ArrayList) ((BookmarkDaoImpl) dao).getBookmarksByFolder(bookmark.parent)).size();
                    ((BookmarkDaoImpl) dao).update(bookmark);
                }
                // The action mode ends and the completion toast shows only after every selected
                // item has been processed.
                mode.finish();
                Context context = fragment.requireContext();
                String t = fragment.getString(R.string.toast_completed);
                Intrinsics.checkNotNullExpressionValue(t, "getString(R.string.toast_completed)");
                UiUtils.showToastText(context, t);
                return;
            }
            case 2: {
                DownloadManagerFragment.LocalFilesFragment fragment = (DownloadManagerFragment.LocalFilesFragment) first;
                List listItems = (List) second;
                GenericListAdapter adapter = (GenericListAdapter) third;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(listItems, "$listItems");
                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                // Clears the app-specific Documents directory on external storage through
                // CacheCleaner, then empties the list passed in and tells the adapter to redraw.
                CacheCleaner.INSTANCE.clean(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS));
                listItems.clear();
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                // 网页请求定位权限
                BrowserChromeClient client = (BrowserChromeClient) first;
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) second;
                String origin = (String) third;

                int defaultFlag = BrowserChromeClient.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(client, "this$0");
                // Below API 23 location access is granted at install time, so the page gets
                // permission straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Context clientContext = client.context;
                    Intrinsics.checkNotNullParameter(clientContext, "context");
                    boolean fine = ContextCompat.checkSelfPermission(clientContext, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    if (fine) {
                        // Passing allow true and retain true grants the origin and lets the
                        // WebView keep the grant.
                        if (callback != null) callback.invoke(origin, true, true);
                    } else {
                        // The client's context is cast to Activity because the permission calls
                        // below need one, so the client must be built with an Activity context.
                        Activity activity = (Activity) client.context;
                        Intrinsics.checkNotNullParameter(activity, "activity");
                        // When the system says an explanation is due, a dialog with a continue
                        // button is shown and PermissionRationaleListener handles the next step;
                        // otherwise the permission is requested at once with request code 291,
                        // which the activity's permission result handler must match. Neither path
                        // invokes the geolocation callback here.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.ACCESS_FINE_LOCATION)) {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                            builder.setTitle(activity.getString(R.string.dialog_title_permission_request));
                            builder.setMessage(activity.getString(R.string.dialog_msg_request_location_permission));
                            PermissionRationaleListener listener = new PermissionRationaleListener(activity, 0);
                            builder.setPositiveButton(activity.getString(R.string.action_continue), listener);
                            builder.show();
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{permission.ACCESS_FINE_LOCATION}, 291);
                        }
                    }
                } else {
                    if (callback != null) callback.invoke(origin, true, true);
                }
                return;
            }

        }
    }

    /**
     * Each constructor sets its own kind; this one, kind 0, takes the two volume holders and the
     * player activity.
     */
    public DialogClickListener(Ref.FloatRef leftVolume, Ref.FloatRef rightVolume, PlayerActivity activity) {
        this.kind = 0;
        this.first = leftVolume;
        this.second = rightVolume;
        this.third = activity;
    }

    public DialogClickListener(BookmarkFragment fragment, ToolbarActionMode mode, Ref.ObjectRef currentFolder) {
        this.kind = 1;
        this.first = fragment;
        this.second = mode;
        this.third = currentFolder;
    }

    public DialogClickListener(DownloadManagerFragment.LocalFilesFragment fragment, List listItems, GenericListAdapter adapter) {
        this.kind = 2;
        this.first = fragment;
        this.second = listItems;
        this.third = adapter;
    }

    public DialogClickListener(BrowserChromeClient client, GeolocationPermissions.Callback callback, String origin) {
        this.kind = 3;
        this.first = client;
        this.second = callback;
        this.third = origin;
    }

}
