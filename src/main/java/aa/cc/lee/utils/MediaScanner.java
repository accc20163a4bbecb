package aa.cc.lee.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Tells the media store about a saved file (or every file of a saved folder) so galleries see it.
 * One connection is opened per scanFile call and closed when the scan is done.
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private String[] paths;
    private String mimeType;
    private int remaining;

    public MediaScanner(Context context) {
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    /** path may be a file or a folder; a folder scans the files directly inside it. */
    public void scanFile(String path, String mimeType) {
        java.io.File file = new java.io.File(path);
        java.io.File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            java.util.ArrayList<String> list = new java.util.ArrayList<>();
            for (java.io.File child : children) {
                if (child.isFile()) {
                    list.add(child.getAbsolutePath());
                }
            }
            paths = list.toArray(new String[0]);
        } else {
            paths = new String[]{path};
        }
        this.mimeType = mimeType;
        remaining = paths.length;
        if (remaining > 0) {
            connection.connect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        for (String path : paths) {
            connection.scanFile(path, mimeType);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        remaining--;
        if (remaining <= 0) {
            connection.disconnect();
        }
    }
}
