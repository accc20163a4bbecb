package aa.youhou.database;

import a3.g_2;

import aa.youhou.BrowserApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import app.collections.h_2;

public final class DatabaseFactory extends h_2 implements sf.a_2 {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    @Override
    public Object invoke() {
        // Changing the file name makes the app open a new, empty database; getInstance throws
        // before BrowserApp.onCreate.
        a3.h_2.a_2 builder = g_2.a(BrowserApp.Companion.getInstance(), AppDatabase.class, "app_browser4.db");
        builder.h = true;
        if (builder.l == null) {
            builder.l = new HashSet<>();
        }
        Objects.requireNonNull(builder.k);
        builder.i = false;
        builder.j = true;
        DatabaseCallback callback = new DatabaseCallback();
        if (builder.d == null) {
            builder.d = new ArrayList<>();
        }
        // The callback list is created on demand if the builder has none yet.
        builder.d.add(callback);
        return (AppDatabase) builder.a();
    }

    public DatabaseFactory() {
        super(0);
    }
}
