package app.backup;

import java.io.File;

import qf.FileUtils;

import sf.SingleArgFunction;

import app.collections.LambdaBase;

import ve.ListUtils;

public final class ImageFileFilter extends LambdaBase implements SingleArgFunction {
    public static final ImageFileFilter INSTANCE;

    @Override
    public Object invoke(Object item) {
        File file = (File) item;
        // The list is rebuilt on every call, and matching uses exact equality, so a jpeg extension
        // never counts.
        return ListUtils.listOf(new String[]{"png", "jpg"}).contains(FileUtils.extension(file));
    }

    static {
        ImageFileFilter instance = new ImageFileFilter();
        INSTANCE = instance;
    }

    public ImageFileFilter() {
        super(1);
    }
}
