package app.backup;

import java.io.File;

import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

public final class ImageFileFilter extends Lambda implements Function1 {
    public static final ImageFileFilter INSTANCE;

    @Override
    public Object invoke(Object item) {
        File file = (File) item;
        // The list is rebuilt on every call, and matching uses exact equality, so a jpeg extension
        // never counts.
        return CollectionsKt.listOf(new String[]{"png", "jpg"}).contains(FilesKt.getExtension(file));
    }

    static {
        ImageFileFilter instance = new ImageFileFilter();
        INSTANCE = instance;
    }

    public ImageFileFilter() {
        super(1);
    }
}
