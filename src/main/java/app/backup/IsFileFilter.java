package app.backup;

import java.io.File;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class IsFileFilter extends Lambda implements Function1 {
    public static final IsFileFilter INSTANCE;

    @Override
    public Object invoke(Object item) {
        File file = (File) item;
        // Returns a boxed Boolean to fit the untyped Function1; directories and missing
        // paths give false.
        return file.isFile();
    }

    static {
        IsFileFilter instance = new IsFileFilter();
        INSTANCE = instance;
    }

    public IsFileFilter() {
        super(1);
    }
}
