/*
 * Provides static helpers for the download manager's storage page: volume size and free space
 * through StatFs, a recursive folder size, a zero-safe percentage, and the root of a removable
 * card found among the app's external file folders.
 */
package app.browser;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** Storage figures for the file categories page of DownloadManagerFragment. */
public final class StorageUtils {

    /** Size and free space of the volume holding dir, or null when it cannot be read. */
    public static StorageStats statsFor(File dir) {
        // StatFs throws for a path it cannot stat, such as a folder that does not exist.
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Available bytes (those usable by the app) are the free figure, not all free blocks.
            return new StorageStats(statFs.getTotalBytes(), statFs.getAvailableBytes());
        } catch (Exception e) {
            return null;
        }
    }

    /** Bytes of all files under file (the file's own size for a plain file). */
    public static long folderSize(File file) {
        // Plain files end the recursion, and a folder's total is the sum of its children.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        // listFiles gives null for an unreadable folder or a path that does not exist, and such a
        // path counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /** part as a percentage of total; 0 for an empty total. */
    public static float percentOf(long part, long total) {
        // e.g. part 25 of total 200 gives 12.5; a zero or negative total gives 0 rather than a
        // division by zero.
        return total <= 0L ? 0f : part * 100f / total;
    }

    /**
     * Root of a removable SD card, or null without one: the app's files dir on the second
     * external volume, cut before its "/Android/data" part.
     */
    public static File getSdCardDir(Context context) {
        // One entry per external volume; an entry is null when that volume is not available.
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            // The first removable volume wins, whatever its position in the array.
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                String path = dir.getAbsolutePath();
                // e.g. "/storage/1234-ABCD/Android/data/pkg/files" is cut to "/storage/1234-ABCD";
                // a path without that part, or with it at index 0, is used whole.
                int index = path.indexOf("/Android/data");
                return new File(index > 0 ? path.substring(0, index) : path);
            }
        }
        return null;
    }
}
