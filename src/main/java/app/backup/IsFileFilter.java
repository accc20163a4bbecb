package app.backup;

import java.io.File;

import sf.SingleArgFunction;

import app.collections.LambdaBase;

public final class IsFileFilter extends LambdaBase implements SingleArgFunction {
    public static final IsFileFilter INSTANCE;

    @Override
    public Object invoke(Object item) {
        File file = (File) item;
        // Returns a boxed Boolean to fit the untyped SingleArgFunction; directories and missing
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
