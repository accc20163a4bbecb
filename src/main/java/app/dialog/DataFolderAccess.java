/*
 * Checks whether the app holds a persisted storage-access grant on primary storage's Android/data
 * tree. The caller supplies the activity and the request code, and isGranted scans the resolver's
 * persisted grants for that exact tree.
 */
package app.dialog;

import android.app.Activity;
import android.content.UriPermission;
import android.net.Uri;

/**
 * Access to primary storage's Android/data folder through the storage access framework: the
 * activity asks for the tree with {@link #requestCode} and keeps the grant.
 */
public class DataFolderAccess {

    /** The tree the grant is asked for. */
    public static final Uri DATA_TREE = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");

    public final Activity activity;
    public final int requestCode;

    public DataFolderAccess(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** True when a persisted read and write grant for the Android/data tree is held. */
    public boolean isGranted() {
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            // Uri.equals compares the full string form, so only a grant on exactly DATA_TREE
            // counts. A grant that is read-only or write-only is not enough.
            if (permission.getUri().equals(DATA_TREE) && permission.isReadPermission() && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }
}
