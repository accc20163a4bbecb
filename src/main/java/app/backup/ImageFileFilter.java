/*
 * Predicate for Kotlin sequence filters that keeps files whose extension is png, jpg or jpeg in
 * any letter case; a name with no dot gives an empty extension and is rejected. BackupManager
 * applies it after IsFileFilter to pick the images to back up.
 */
package app.backup;

import java.io.File;
import java.util.Locale;

import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

public final class ImageFileFilter extends Lambda implements Function1 {
    public static final ImageFileFilter INSTANCE;

    @Override
    public Object invoke(Object item) {
        File file = (File) item;
        // The list is rebuilt on every call, and the extension is lower-cased before matching.
        return CollectionsKt.listOf(new String[]{"png", "jpg", "jpeg"}).contains(FilesKt.getExtension(file).toLowerCase(Locale.ROOT));
    }

    static {
        ImageFileFilter instance = new ImageFileFilter();
        INSTANCE = instance;
    }

    public ImageFileFilter() {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
    }
}
