/*
 * Predicate for a Kotlin sequence filter that keeps entries for which File.isFile is true.
 * Directories and paths that do not exist are dropped.
 */
package app.browser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class RegularFileFilter extends Lambda implements Function1 {
    public static final RegularFileFilter INSTANCE = new RegularFileFilter();

    @Override
    public Object invoke(Object o) {
        File file = (File) o;
        return file.isFile();
    }

    public RegularFileFilter() {
        super(1);
    }
}
