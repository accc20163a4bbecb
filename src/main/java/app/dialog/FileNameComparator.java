/*
 * Sorts a mixed list of File and DocumentFile entries by name, using one shared, stateless
 * instance.
 */
package app.dialog;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name; takes java.io.File and DocumentFile entries alike.
 */
public final class FileNameComparator implements Comparator<Object> {

    public static final FileNameComparator INSTANCE = new FileNameComparator();

    @Override
    public int compare(Object a, Object b) {
        // Uses case-sensitive String order, so "Zoo" sorts before "apple". A null name compares as
        // "null", and any other type fails the File cast.
        return String.valueOf(nameOf(a)).compareTo(String.valueOf(nameOf(b)));
    }

    private static String nameOf(Object file) {
        return file instanceof DocumentFile ? ((DocumentFile) file).getName() : ((File) file).getName();
    }
}
