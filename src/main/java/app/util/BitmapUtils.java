/*
 * Saves a Bitmap as a PNG file and reports success as a boolean rather than throwing.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes bitmaps to files. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Saves bitmap as PNG into file (replacing it); false when it could not be written. */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        // The stream is closed even when compress fails. A missing folder throws
        // FileNotFoundException, an IOException, so the method returns false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
