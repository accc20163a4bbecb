/*
 * Builds the Room database in file app_browser4.db using the application instance as context. It
 * works as a no-argument Kotlin function that AppDatabase.databaseLazy runs once.
 */
package aa.youhou.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import aa.youhou.BrowserApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DatabaseFactory extends Lambda implements Function0 {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    @Override
    public Object invoke() {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(BrowserApp.Companion.getInstance(), AppDatabase.class, "app_browser4.db");
        // Lets DAO calls run on the main thread instead of Room rejecting them there.
        builder.allowMainThreadQueries();
        // When the schema version changes with no migration supplied, Room drops and recreates the
        // tables, and their stored data is lost.
        builder.fallbackToDestructiveMigration();
        DefaultDataCallback callback = new DefaultDataCallback();
        builder.addCallback(callback);
        return (AppDatabase) builder.build();
    }

    public DatabaseFactory() {
        super(0);
    }
}
