/*
 * Wraps child lookups in a storage-access document tree.
 */
package common;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

/**
 * Walks a document tree (storage access framework) for the pages that write into folders the app
 * cannot reach by path, such as Android/data.
 */
public class DocumentHelper {
    public final Context context;

    public DocumentHelper(Context context) {
        this.context = context;
    }

    /** The child of parent called name, or null when there is none (or no parent). */
    public DocumentFile findChild(DocumentFile parent, String name) {
        if (parent == null) {
            return null;
        }
        // findFile lists all of parent's children and compares display names, so each call costs a
        // directory query.
        return parent.findFile(name);
    }
}
