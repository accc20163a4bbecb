package aa.youhou;

import sf.a_2;

import app.collections.h_2;

public final class InstanceFactory extends h_2 implements a_2 {

    public static final InstanceFactory INSTANCE = new InstanceFactory();

    @Override
    public Object invoke() {
        // Creates a fresh BrowserApp, not the one the system started.
        return new BrowserApp();
    }

    public InstanceFactory() {
        super(0);
    }
}
