/*
 * Declares the Room database with one abstract accessor per DAO, which Room implements in a
 * generated subclass. Static lazy holders create the database through DatabaseFactory and cache
 * four DAOs through their factories. Each factory calls getDatabase, so the database is built
 * before any DAO is taken from it.
 */
package aa.youhou.database;

import app.dao.BookmarkDao;
import app.dao.DownloadDao;
import app.dao.ExtraDao;
import app.dao.FilterRuleDao;
import app.dao.FilterSubscribeDao;
import app.dao.PinDao;
import app.dao.RecordDao;
import app.dao.ScriptDao;
import app.dao.SearchHistoryDao;
import app.dao.SpeedDialDao;
import app.dao.UserAgentDao;
import app.dao.WebSetupDao;

import androidx.room.RoomDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class AppDatabase extends RoomDatabase {

    public abstract BookmarkDao bookmarkDao();

    public abstract DownloadDao downloadDao();

    public abstract FilterRuleDao filterRuleDao();

    public abstract FilterSubscribeDao filterSubscribeDao();


    public abstract RecordDao recordDao();


    public abstract PinDao pinDao();

    public abstract ScriptDao scriptDao();

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract SpeedDialDao speedDialDao();


    public abstract UserAgentDao userAgentDao();

    public abstract ExtraDao extraDao();

    public abstract WebSetupDao webSetupDao();


    public static final AppDatabase instance = null;


    /**
     * SYNCHRONIZED mode runs DatabaseFactory at most once, on the first getValue, and concurrent
     * first callers all receive that one database.
     */
    public static final Lazy<AppDatabase> databaseLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DatabaseFactory.INSTANCE);

    public static final Lazy<WebSetupDao> webSetupDaoLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, WebSetupDaoFactory.INSTANCE);

    public static final Lazy<ScriptDao> scriptDaoLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ScriptDaoFactory.INSTANCE);

    public static final Lazy<UserAgentDao> userAgentDaoLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, UserAgentDaoFactory.INSTANCE);

    public static final Lazy<RecordDao> recordDaoLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RecordDaoFactory.INSTANCE);

    /**
     * The first call builds the database, which needs BrowserApp.onCreate to have run, because
     * DatabaseFactory reads the application instance.
     */
    public static final AppDatabase getDatabase() {
        return databaseLazy.getValue();
    }

    /**
     * Returns the cached DAO, creating it and the database on first use.
     */
    public static final UserAgentDao getUserAgentDao() {
        return userAgentDaoLazy.getValue();
    }
}
