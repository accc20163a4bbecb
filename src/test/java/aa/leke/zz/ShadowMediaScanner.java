/*
 * Robolectric shadow for MediaScannerConnection.scanFile that reports each given path to the
 * listener on a newly started thread.
 */
package aa.leke.zz;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the device's media scanner, which Robolectric's own shadow never answers: scanFile
 * calls the listener back for each path from a background thread once the file is "scanned", as a
 * device does.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        new Thread(() -> {
            for (String path : paths) {
                if (callback != null) {
                    // A path with no file behind it gets a null Uri. Callbacks arrive off the main
                    // thread, so a listener that touches views has to post back itself.
                    callback.onScanCompleted(path, new File(path).exists() ? Uri.fromFile(new File(path)) : null);
                }
            }
        }).start();
    }
}
