/*
 * Turns a tap on a storage-category tile into a directory path and opens a FileManagerFragment
 * there through FileCategoriesFragment.showFragment. The adapter calls invoke with the clicked
 * view and its position. The position indexes the same category list the fragment built, so that
 * list and the adapter's items must stay in the same order. Each type key picks a path: a fixed
 * path under /storage/emulated/0, an app-private directory from the host's Context, or the path
 * DeviceStats reports. A null or unknown type does nothing.
 */
package app.browser;

import android.os.Build;
import android.os.Environment;

import kotlin.Unit;
import app.util2.DeviceStats;
import kotlin.jvm.functions.Function2;
import app.files.FileCategories;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.List;
import java.util.Objects;

// Opens the file manager at the folder that belongs to the clicked category.
public final class CategoryClickHandler extends Lambda implements Function2 {
    /**
     * This is the same list instance the adapter renders, so an adapter position picks the
     * matching category here.
     */
    public final List<FileCategories> categories;
    public final DownloadManagerFragment.FileCategoriesFragment fragment;

    @Override
    public Object invoke(Object o1, Object o2) {
        // The second argument is the adapter position boxed as a Number. The first argument, the
        // clicked view, is not used.
        int position = ((Number) o2).intValue();
        String type = categories.get(position).type;
        // A null type skips the switch, because switching on a null String would throw
        // NullPointerException.
        if (type != null) {
            switch (type) {
                case "external":
                    // The "external" and "internal" keys both open the path
                    // DeviceStats.getExternalStoragePath returns.
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(fragment, FileManagerFragment.newInstance(DeviceStats.INSTANCE.getExternalStoragePath()));
                    break;
                case "wechat":
                    // This hard-coded path sits under the primary storage root and is not checked
                    // for existence before FileManagerFragment gets it; the "qq" case below works
                    // the same way.
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(fragment, FileManagerFragment.newInstance("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download"));
                    break;
                case "qq":
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(fragment,
                            FileManagerFragment.newInstance("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
                    break;
                case "apk": {
                    DownloadManagerFragment.FileCategoriesFragment host = fragment;
                    // The "apk" key opens the app's internal cache directory. requireContext
                    // throws IllegalStateException if the host fragment is not attached.
                    String absolutePath = host.requireContext().getCacheDir().getAbsolutePath();
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(host, FileManagerFragment.newInstance(absolutePath));
                    break;
                }
                case "ftp": {
                    DownloadManagerFragment.FileCategoriesFragment host = fragment;
                    // The "ftp" key opens the app's internal files directory, taken from the
                    // host's Context.
                    String absolutePath = host.requireContext().getFilesDir().getAbsolutePath();
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(host, FileManagerFragment.newInstance(absolutePath));
                    break;
                }
                case "zip": {
                    // Context.getDataDir exists only from API 24, so on older devices this tile
                    // does nothing.
                    if (Build.VERSION.SDK_INT < 24) {
                        break;
                    }
                    DownloadManagerFragment.FileCategoriesFragment host = fragment;
                    String absolutePath = host.requireContext().getDataDir().getAbsolutePath();
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(host, FileManagerFragment.newInstance(absolutePath));
                    break;
                }
                case "milk": {
                    DownloadManagerFragment.FileCategoriesFragment host = fragment;
                    File externalFilesDir = host.requireContext().getExternalFilesDir(null);
                    // getExternalFilesDir returns null when shared storage is unavailable, and
                    // requireNonNull then throws instead of passing null on.
                    Objects.requireNonNull(externalFilesDir);
                    // The parent of <storage>/Android/data/<package>/files is the app's whole
                    // external folder, <storage>/Android/data/<package>.
                    String parent = externalFilesDir.getParent();
                    Objects.requireNonNull(parent);
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(host, FileManagerFragment.newInstance(parent));
                    break;
                }
                case "image":
                    // Environment.DIRECTORY_PICTURES is "Pictures", so this opens
                    // /storage/emulated/0/Pictures. The music, video and document tiles build
                    // their paths the same way.
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(fragment, FileManagerFragment.newInstance("/storage/emulated/0/" + Environment.DIRECTORY_PICTURES));
                    break;
                case "music":
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(fragment, FileManagerFragment.newInstance("/storage/emulated/0/" + Environment.DIRECTORY_MUSIC));
                    break;
                case "video":
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(fragment, FileManagerFragment.newInstance("/storage/emulated/0/" + Environment.DIRECTORY_MOVIES));
                    break;
                case "internal":
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(fragment, FileManagerFragment.newInstance(DeviceStats.INSTANCE.getExternalStoragePath()));
                    break;
                case "document":
                    DownloadManagerFragment.FileCategoriesFragment.showFragment(fragment, FileManagerFragment.newInstance("/storage/emulated/0/" + Environment.DIRECTORY_DOCUMENTS));
                    break;
                default:
                    break;
            }
        }
        // Unit is returned on every path, including no-op types, so the caller cannot tell whether
        // a page opened.
        return Unit.INSTANCE;
    }

    public CategoryClickHandler(List<FileCategories> categories, DownloadManagerFragment.FileCategoriesFragment fragment) {
        // Arity 2 tells the Kotlin Lambda base how many arguments invoke takes.
        super(2);
        this.categories = categories;
        this.fragment = fragment;
    }
}
