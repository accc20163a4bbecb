/*
 * Predicate for a Kotlin sequence filter that keeps only files with an mht, html, htm or pdf
 * extension.
 */
package app.browser;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


import java.io.File;

public final class DocumentFileFilter extends Lambda implements Function1 {
    public static final DocumentFileFilter INSTANCE = new DocumentFileFilter();

    @Override
    public Object invoke(Object o) {
        File file = (File) o;
        // The match is case-sensitive: getExtension returns the text after the last dot, so
        // "a.PDF" yields "PDF" and is rejected.
        return kotlin.collections.SetsKt.setOf(new String[]{"mht", "html", "htm", "pdf"}).contains(FilesKt.getExtension(file));
    }

    public DocumentFileFilter() {
        super(1);
    }
}
